// Stand-in for TradPlus's TPNative (ad service; not rebuilt): a load answers "loaded" on the main
// looper with a TPCustomNativeAd that can be shown; a second load while one runs answers the
// failure "is loading" (code 0).
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;

public class TPNative {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private volatile NativeAdListener listener;
    private volatile TPCustomNativeAd nativeAd;
    private boolean loading;

    public TPNative(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public NativeAdListener getAdListener() {
        return listener;
    }

    /**
     * Answers at once with a made-up ad in this stub, unlike TradPlus, which requests an ad over
     * the network.
     */
    public synchronized void loadAd() {
        if (loading) {
            MAIN.post(() -> {
                if (listener != null) listener.onAdLoadFailed(new TPAdError(0, "is loading"));
            });
            return;
        }
        loading = true;
        MAIN.post(() -> {
            synchronized (this) {
                loading = false;
            }
            TPAdInfo info = new TPAdInfo(adUnitId);
            nativeAd = new TPCustomNativeAd(this, info);
            if (listener != null) listener.onAdLoaded(info, new TPBaseAd());
        });
    }

    public TPCustomNativeAd getNativeAd() {
        return nativeAd;
    }

    public void onDestroy() {
        listener = null;
        nativeAd = null;
    }
}
