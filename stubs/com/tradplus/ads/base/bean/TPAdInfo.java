// Stand-in for TradPlus's TPAdInfo (ad service; not rebuilt): the stand-in ad is served by no
// outside network ("0") and pays nothing (ecpm "0").
package com.tradplus.ads.base.bean;

import com.tradplus.ads.network.response.ConfigResponse;

public class TPAdInfo {
    public String tpAdUnitId;
    public String adSourceId;
    /**
     * These are fixed values in this stub; TradPlus fills them from the network that served the
     * ad.
     */
    public String adNetworkId = "0";
    public String ecpm = "0";
    public ConfigResponse.WaterfallBean.ConfigBean configBean;

    public TPAdInfo(String adUnitId) {
        tpAdUnitId = adUnitId;
        adSourceId = adUnitId;
    }
}
