// Stand-in for AppLovin MAX's MaxNativeAdLoader (ad service; not rebuilt). A load answers
// "loaded" on the main looper; a rendered view that is on screen is told to the revenue listener
// (revenue 0) as its impression.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private volatile MaxNativeAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView view) {
        MAIN.post(() -> {
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE);
            if (view != null) {
                view.render(ad);
            }
            if (listener != null) listener.onNativeAdLoaded(view, ad);
            reportIfShown(view, ad);
        });
    }

    /**
     * Always reports success, unlike MAX, where render returns false when the ad cannot be
     * rendered into that view.
     */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        view.render(ad);
        MAIN.post(() -> reportIfShown(view, ad));
        return true;
    }

    /**
     * Only drops both listeners and ignores the ad, whereas MAX destroys that ad.
     */
    public void destroy(MaxAd ad) {
        listener = null;
        revenueListener = null;
    }

    private void reportIfShown(MaxNativeAdView view, MaxAd ad) {
        if (view != null && view.getParent() != null && revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }
}
