/*
 * Pairs a TradPlus native loader with the native ad it produced; TradPlusAdCache fills in both.
 * show passes this object itself to the rendering call, which can read both through the getters.
 * The ad stays null until a load succeeds.
 */
package com.calvevia.baselib.ad.autoload;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.nativead.TPNative;

/*
* // tradPlus 缓存的广告
* */
public class TradPlusCachedAd implements CachedAdShower {

    private TPNative tpNative;
    private TPCustomNativeAd nativeAd;

    public void setTpNative(TPNative tpNative) {
        this.tpNative = tpNative;
    }

    public TPNative getTpNative() {
        return tpNative;
    }

    public void setNativeAd(TPCustomNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public TPCustomNativeAd getNativeAd() {
        return nativeAd;
    }
    @Override
    public void show(Activity activity, ViewGroup viewGroup, int layoutId, AdCallback listener, boolean isShow) {
        AdManager.renderCachedTradPlusNative(this, activity, viewGroup, layoutId, listener);
    }
}
