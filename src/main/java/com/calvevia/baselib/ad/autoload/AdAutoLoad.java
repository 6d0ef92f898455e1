/*
 * Keeps ads reloading in the background. startAutoLoad warms the rewarded, interstitial and native
 * caches once. wrapListener wraps a caller's AdCallback so that a failure, an interstitial or
 * rewarded close, or a native impression schedules the next load of the same unit. Reload delays
 * come from a per-ad-unit retry count in a static map: each scheduled reload raises it, and a
 * successful load resets it to zero. A static flag switches the whole mechanism on or off, and it
 * is checked both when wrapping and inside the callbacks.
 */
package com.calvevia.baselib.ad.autoload;

import android.app.Activity;
import android.text.TextUtils;

import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.ThreadUtil;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.credentials.ApiKeys;

import java.util.HashMap;

/*
* 自动加载广告
* */
public class AdAutoLoad {

    /**
     * Read by wrapListener and again when a callback runs, so turning it off also stops reloads
     * and count resets for listeners wrapped earlier.
     */
    private static boolean enabled = true;

    public enum AdTypes {
        INS, VIDEO, NATIVE
    }

    /**
     * One reload target: load() requests the ad again for its type and unit.
     */
    public interface AdLoadRequest {
        AdTypes getAdType();

        String getAdUnit();

        void load();
    }

    static void onLoadSuccess(String adUnit) {
        resetRetryCount(adUnit);
    }

    /**
     * The requests run on a background thread. The native request goes through the cache, which
     * starts nothing if it already holds or is loading an ad.
     */
    public static void startAutoLoad(final Activity activity) {
        if (!isEnabled()) {
            return;
        }
        LogUtil.log("自动加载广告缓存");
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                AdManager.loadRewardedAd(activity, ApiKeys.getGroupFourKey(), null);
                AdManager.loadInterstitialAd(activity, ApiKeys.getGroupThreeKey(), null);
                getAdCache().preload(activity);
            }
        });
    }

    /**
     * Created on the first getAdCache call and then kept. The remote flag is read only at that
     * moment, so later flag changes do not swap the implementation.
     */
    private static AdCache adCache = null;

    public static AdCache getAdCache() {
        if (adCache == null) {
            if (RemoteConfigManager.getInstance().isMaxNativeEnabled()) {
                adCache = new MaxNativeAdCache();
            } else {
                adCache = new TradPlusAdCache();
            }
        }
        return adCache;
    }

    /**
     * When auto-loading is off, the caller's listener comes back unchanged. Otherwise the wrapper
     * forwards every callback. For NATIVE, the wrapper reloads through the shared cache rather
     * than through the given unit.
     */
    public static AdCallback wrapListener(final String adUnit, final Activity activity, final AdTypes adType, AdCallback listener) {
        if (!isEnabled()) {
            return listener;
        }
        AutoLoadListener autoLoadListener = new AutoLoadListener(listener, new AdLoadRequest() {
            @Override
            public AdTypes getAdType() {
                return adType;
            }

            @Override
            public String getAdUnit() {
                return adUnit;
            }

            @Override
            public void load() {
                switch (getAdType()) {
                    case INS:
                        AdManager.loadInterstitialAd(activity, adUnit, null);
                        break;
                    case VIDEO:
                        AdManager.loadRewardedAd(activity, adUnit, null);
                        break;
                    case NATIVE:
                        getAdCache().preload(activity);
                        break;
                }
            }
        });
        return autoLoadListener;
    }

    private static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.log("isEnable = " + enabled);
        AdAutoLoad.enabled = enabled;
    }

    /**
     * Forwards each callback to the delegate, which may be null, then applies the reload rules. A
     * null adLoad or an empty unit only logs and skips the reload.
     */
    public static class AutoLoadListener extends AdCallback {
        private AdCallback delegate;
        private AdLoadRequest adLoad;

        public AutoLoadListener(AdCallback delegate, AdLoadRequest adLoad) {
            this.delegate = delegate;
            this.adLoad = adLoad;
        }

        @Override
        public void onLoaded() {
            if (delegate != null) {
                delegate.onLoaded();
            }
            if (isEnabled()) {
                if (adLoad == null) {
                    LogUtil.log("cleanAutoRequestTimeInterval error, adLoad == null");
                    return;
                }
                String adUnit = adLoad.getAdUnit();
                if (TextUtils.isEmpty(adUnit)) {
                    LogUtil.log("cleanAutoRequestTimeInterval error, adUnit isEmpty");
                    return;
                }
                onLoadSuccess(adUnit);
            }
        }

        @Override
        public void onClosed() {
            if (delegate != null) {
                delegate.onClosed();
            }
            // Only INS and VIDEO requests reload from this callback. NATIVE requests reload from
            // onImpression() instead.
            if (adLoad == null || (adLoad.getAdType() != AdTypes.INS && adLoad.getAdType() != AdTypes.VIDEO)) {
                return;
            }
            LogUtil.log("广告关闭(激励视频or插屏), 开始自动加载下一个, adunit = " + (adLoad == null ? "" : adLoad.getAdUnit()) + ", adtype=" + adLoad.getAdType());
            reloadNext();
        }

        @Override
        public void onClicked() {
            if (delegate != null) delegate.onClicked();
        }

        @Override
        public void onRewarded() {
            if (delegate != null) delegate.onRewarded();
        }

        @Override
        public void onImpression() {
            if (delegate != null) delegate.onImpression();
            if(adLoad == null || adLoad.getAdType() != AdTypes.NATIVE ) {
                return;
            }

            LogUtil.log("广告展示(信息流), 开始自动加载下一个, adunit = " + (adLoad == null ? "" : adLoad.getAdUnit()));
            reloadNext();
        }

        /**
         * Failures reload whatever the ad type, so repeated failures back off through
         * getRetryInterval.
         */
        @Override
        public void onFailed() {
            if (delegate != null) delegate.onFailed();
            LogUtil.log("加载失败, 开始自动加载下一个, adunit = " + (adLoad == null ? "" : adLoad.getAdUnit()));
            reloadNext();
        }

        private void reloadNext() {
            if (isEnabled()) {
                if (adLoad == null) {
                    LogUtil.log("re-load error, adLoad == null");
                    return;
                }
                String adUnit = adLoad.getAdUnit();
                if (TextUtils.isEmpty(adUnit)) {
                    LogUtil.log("re-load error, adUnit isEmpty");
                    return;
                }
                // The delay is read before the count is raised. From count 0, the first failure
                // reloads after 0 ms, then after 4 s, 8 s, 16 s, 32 s, and 60 s from then on.
                final int reLoadTimeInterval = getRetryInterval(adUnit) * 1000;
                incrementRetryCount(adUnit);
                LogUtil.log("reLoadTimeInterval = " + reLoadTimeInterval + ", adunit = " + adUnit);
                // Nothing cancels this delayed load, so it still runs if a success arrives
                // meanwhile.
                ThreadUtil.runInBackgroundDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adLoad.load();
                    }
                }, reLoadTimeInterval);
            }
        }

    }

    /**
     * Failure counts keyed by ad unit and shared by every wrapper of that unit. All access goes
     * through the synchronized methods below, which lock on the class.
     */
    private static HashMap<String, Integer> retryCounts = new HashMap<>();

    private static synchronized void resetRetryCount(String adunit) {
        LogUtil.log("自动加载成功 " + adunit + " ,重置请求间隔为0");
        retryCounts.put(adunit, 0);
    }

    private static synchronized void incrementRetryCount(String adunit) {
        Integer retryTimes = retryCounts.get(adunit);
        if (retryTimes == null) {
            retryTimes = 0;
        }
        retryCounts.put(adunit, retryTimes + 1);
    }

    private static synchronized int getRetryInterval(String adunit) {
        Integer count = retryCounts.get(adunit);
        if (count == null) {
            count = 0;
        }

        // The result is in seconds. Count 0 gives 0; otherwise 2 is shifted left by the count
        // capped at 5, and the result is capped at 60. Counts 1 to 4 give 4, 8, 16 and 32; count 5
        // gives 64, which is cut to 60.
        return Math.min(count > 0 ? 2 << Math.min(count, 5) : 0, 60);
    }
}
