// Stand-in for TradPlus's ConfigResponse (ad service; not rebuilt): the waterfall entry a
// Mintegral ad names its unit by.
package com.tradplus.ads.network.response;

public class ConfigResponse {
    public static class WaterfallBean {
        public static class ConfigBean {
            private String unitId;

            /**
             * Always null in this stub, since unitId is never set.
             */
            public String getUnitId() {
                return unitId;
            }
        }
    }
}
