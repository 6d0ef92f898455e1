/*
 * Keeps at most one TradPlus native ad, either loading or ready, for a fixed ad unit. preload and
 * getCachedAd call loadAd, which returns early while any entry is loading or cached. getCachedAd
 * first removes the oldest ready ad, so taking one starts a refill. Each load creates an entry,
 * registers it as loading, builds the native loader with a listener, stores the loader on the
 * entry, and only then starts loading. The listener moves the entry to the cached list on success,
 * or retries with a doubled delay on failure.
 */
package com.calvevia.baselib.ad.autoload;

import android.app.Activity;
import android.text.TextUtils;

import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.ThreadUtil;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
* // TradPlus native 广告缓存
* */
public class TradPlusAdCache implements AdCache {
    private static final String adUnit = ApiKeys.getGroupOneKey();
    private final List<TradPlusCachedAd> loadingList = new CopyOnWriteArrayList<>();
    private final List<TradPlusCachedAd> cachedList = new CopyOnWriteArrayList<>();

    @Override
    public synchronized void preload(Activity activity) {
        LogUtil.log("");
        loadAd(activity, 1000);
    }

    @Override
    public synchronized CachedAdShower getCachedAd(Activity activity) {
        // Returns null when nothing is ready; even then the loadAd call below still starts a load.
        CachedAdShower cached = cachedList.isEmpty() ? null : cachedList.remove(0);
        LogUtil.log("拿走了一个 iNativeAdCached = " + cached);
        loadAd(activity, 1000);
        return cached;
    }

    private synchronized void loadAd(final Activity activity, final int delay) {
        LogUtil.log("loadingList.size() = " + loadingList.size() + ", this =  " + this + ", Thread = " + Thread.currentThread() + " cashsize = " + cachedList.size());
        if (hasPendingAd()) {
            LogUtil.log("有一个缓存了, 没必要再进行缓存");
            return;
        }
        final TradPlusCachedAd cached = new TradPlusCachedAd();
        loadingList.add(cached);
        LogUtil.log("加载中的列表中数量加一 loadingList.size() = " + loadingList.size() +", loadingList = " + loadingList);
        final TPNative tpNative = AdManager.loadTradPlusNative(activity, adUnit, new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                super.onAdLoaded(tpAdInfo, tpBaseAd);
                // The ad is read back through the loader stored on the entry, which is set before
                // loadAd() starts the request.
                TPCustomNativeAd customNativeAd = cached.getTpNative().getNativeAd();
                LogUtil.log("成功加载一个缓存 newCached = " + cached + ", customNativeAd = " + customNativeAd);
                cached.setNativeAd(customNativeAd);
                loadingList.remove(cached);
                cachedList.add(cached);
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                super.onAdLoadFailed(tpAdError);
                LogUtil.log("tp native load cache failed, msg = " + tpAdError.getErrorMsg() + ", code = " + tpAdError.getErrorCode());
                loadingList.remove(cached);
                // An error with code 0 and this message gets no retry. The entry is still removed,
                // so the next preload or getCachedAd can start another load.
                if (tpAdError.getErrorCode() == 0 && TextUtils.equals(tpAdError.getErrorMsg(), "is loading")) {
                    LogUtil.log("do not retry when is loading");
                    return;
                }
                // Starting from 1000, retries come after 2, 4, 8, 16 and 32 s. A failure at 32000
                // then reaches 64000, and retrying stops.
                int reload = delay * 2;
                if (reload >= 64000) reload = -1;
                LogUtil.log("tp " + reload + " ms, 之后重试");
                if (reload < 0) return;
                final int retryDelay = reload;
                ThreadUtil.runInBackgroundDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(activity, retryDelay);
                    }
                }, reload);
            }
        });

        // Must come before loadAd() so that onAdLoaded can reach the loader through the entry.
        cached.setTpNative(tpNative);
        tpNative.loadAd();
    }


    private boolean hasPendingAd() {
        return cachedList.size() + loadingList.size() >= 1;
    }

}
