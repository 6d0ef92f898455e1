// Stand-in for TradPlus's TPCustomNativeAd (ad service; not rebuilt): showing puts the renderer's
// view into the container and tells the TPNative's current listener of the impression on the main
// looper.
package com.tradplus.ads.mgr.nativead;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

public class TPCustomNativeAd {
    private final TPNative owner;
    private final TPAdInfo info;

    public TPCustomNativeAd(TPNative owner, TPAdInfo info) {
        this.owner = owner;
        this.info = info;
    }

    /**
     * Gives null in this stub, unlike TradPlus, which returns the ad network's own ad object.
     */
    public Object getCustomNetworkObj() {
        return null;
    }

    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
        ViewGroup adView = render.renderAdView(new TPNativeAdView());
        if (adView == null) {
            return;
        }
        container.removeAllViews();
        container.addView(adView);
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdListener listener = owner.getAdListener();
            if (listener != null) listener.onAdImpression(info);
        });
    }
}
