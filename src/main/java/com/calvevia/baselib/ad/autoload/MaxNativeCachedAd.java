/*
 * Holds the loader and the loaded ad that MaxNativeAdCache sets on it, and renders both into a
 * parent view with the given layout. Each field stays null until its setter runs.
 */
package com.calvevia.baselib.ad.autoload;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;

public class MaxNativeCachedAd implements CachedAdShower {

    private MaxNativeAdLoader loader;
    private MaxAd maxAd;

    public void setLoader(MaxNativeAdLoader loader) {
        this.loader = loader;
    }

    public void setMaxAd(MaxAd maxAd) {
        this.maxAd = maxAd;
    }

    @Override
    public void show(Activity activity, ViewGroup parent, int layoutId, AdCallback listener, boolean isShow) {
        AdManager.renderCachedMaxNative(loader, maxAd, activity, parent, layoutId, listener);
    }
}
