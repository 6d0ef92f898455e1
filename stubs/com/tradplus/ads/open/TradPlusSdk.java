// Stand-in for TradPlus's TradPlusSdk (ad service; not rebuilt): nothing to start.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    /**
     * Empty in this stub; TradPlus starts its SDK here.
     */
    public static void initSdk(Context context, String appId) {
    }
}
