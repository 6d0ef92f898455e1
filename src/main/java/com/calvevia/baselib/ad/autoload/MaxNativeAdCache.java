/*
 * Keeps at most one native ad, either loading or ready, for a fixed ad unit. preload and
 * getCachedAd both start a load, but loadAd returns early while any ad is cached or loading.
 * getCachedAd first removes the oldest ready ad, so taking one starts a refill. The listener moves
 * the entry from the loading list to the cached list on success, or drops it and retries later
 * with a doubled delay on failure.
 */
package com.calvevia.baselib.ad.autoload;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.ThreadUtil;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.credentials.ApiKeys;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MaxNativeAdCache implements AdCache {

    private static final String adUnit = ApiKeys.getKeyTwoOrPlaceholder();

    /**
     * An entry sits in loadingList from creation until its callback. It then moves to cachedList
     * on success, or leaves both lists on failure.
     */
    private final List<MaxNativeCachedAd> loadingList = new CopyOnWriteArrayList<>();
    private final List<MaxNativeCachedAd> cachedList = new CopyOnWriteArrayList<>();

    @Override
    public synchronized void preload(Activity activity) {
        loadAd(activity, 1000);
    }

    @Override
    public synchronized CachedAdShower getCachedAd(Activity activity) {
        // Returns null when nothing is ready; even then the call still starts a load.
        CachedAdShower cached = cachedList.isEmpty() ? null : cachedList.remove(0);
        LogUtil.log("获取一个缓存 = " + cached);
        loadAd(activity, 1000);
        return cached;
    }

    private synchronized void loadAd(final Activity activity, final int retryDelay) {
        LogUtil.log("loadingList.size = " + loadingList.size() + ", cahcedList.size = " + cachedList.size());
        if (hasPendingAd()) {
            LogUtil.log("有一个缓存了, 没必要再进行缓存");
            return;
        }
        final MaxNativeCachedAd newCached = new MaxNativeCachedAd();
        loadingList.add(newCached);
        newCached.setLoader(AdManager.loadMaxNativeAd(activity, adUnit, new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                super.onNativeAdLoaded(view, ad);
                LogUtil.log("成功加载一个缓存 newCached = " + newCached);
                newCached.setMaxAd(ad);
                loadingList.remove(newCached);
                cachedList.add(newCached);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                super.onNativeAdLoadFailed(adUnitId, maxError);
                LogUtil.log("max native load cache failed, msg = " + maxError.getMessage() + ", code = " + maxError.getCode());
                loadingList.remove(newCached);
                // The first attempt passes 1000, so retries wait 2 s, 4 s, 8 s, 16 s and 32 s. A
                // failure at 32000 gives 64000, which stops retrying.
                int reload = retryDelay * 2;
                if (reload >= 64000) reload = -1;
                LogUtil.log("max " + reload + " ms, 之后重试");
                if (reload < 0) return;
                final int retryDelay = reload;
                ThreadUtil.runInBackgroundDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(activity, retryDelay);
                    }
                }, reload);
            }
        }));
    }


    private boolean hasPendingAd() {
        return cachedList.size() + loadingList.size() >= 1;
    }
}
