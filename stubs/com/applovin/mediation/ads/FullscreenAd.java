// Stand-in for the shared part of AppLovin MAX's full-screen ads (ad service; not rebuilt).
// A load answers "loaded" on the main looper; a show runs displayed, revenue (0), rewarded for a
// rewarded ad, then hidden, also on the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class FullscreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MaxAd ad;
    private volatile MaxAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile boolean ready;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        ad = new MaxAd(adUnitId, format);
    }

    void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    boolean isReady() {
        return ready;
    }

    /**
     * A load always succeeds; onAdLoadFailed is never called, whereas MAX reports failed loads
     * through it.
     */
    void loadAd() {
        MAIN.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        // Display, reward and hide all fire in one posted task, whereas MAX spreads them over the
        // time the ad is on screen.
        MAIN.post(() -> {
            MaxAdListener l = listener;
            if (l != null) l.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (l instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) l).onRewardedVideoStarted(ad);
                ((MaxRewardedAdListener) l).onRewardedVideoCompleted(ad);
                ((MaxRewardedAdListener) l).onUserRewarded(ad, new MaxReward());
            }
            if (l != null) l.onAdHidden(ad);
        });
    }
}
