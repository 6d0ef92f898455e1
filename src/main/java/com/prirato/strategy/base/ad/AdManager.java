/*
 * Wraps the AppLovin MAX and TradPlus SDKs behind static calls that load and show rewarded,
 * interstitial and native ads, and turns SDK events into AdCallback calls. Rewarded and
 * interstitial calls wrap the caller's callback through AdAutoLoad.wrapListener and route MAX
 * events through the two nested listener classes. Native calls first try an AdAutoLoad cached ad,
 * then load a fresh one from MAX or TradPlus depending on a remote config flag. All callers share
 * static state: a per-key interstitial cache, the ids of native loads still pending, and init
 * listeners that hear the AppLovin init result, which is replayed to late subscribers. Revenue and
 * impression callbacks end in reportAdShown, which logs analytics, refreshes coins for rewarded
 * video and passes revenue to RevenueTracker.
 */
package com.prirato.strategy.base.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.calvevia.baselib.R;
import com.calvevia.baselib.ad.autoload.AdAutoLoad;
import com.calvevia.baselib.ad.autoload.CachedAdShower;
import com.calvevia.baselib.ad.autoload.TradPlusCachedAd;
import com.calvevia.baselib.router.service.ICoinService;
import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.baselib.utils.LogUtil;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.widget.MBAdChoice;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.tracking.AdImpressionReporter;
import com.prirato.strategy.base.analytics.RevenueTracker;
import com.prirato.strategy.base.router.Router;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every member is static, so the collections below are shared by every caller in the process
 * rather than held per instance.
 */
public class AdManager {

    /**
     * Ids of native loads still in flight, built by buildLoadTaskId. showNativeAd adds an id
     * before it starts a network load, and the load callbacks remove it through finishLoadTask.
     * add does not check for duplicates, so only the pending check in showNativeAd keeps an id
     * from appearing twice. The copy-on-write list lets SDK callbacks remove ids without locking.
     */
    private static final List<String> loadingTaskIds = new CopyOnWriteArrayList<>();
    /**
     * One MAX interstitial per ad unit key. getInterstitial creates it lazily, and
     * showInterstitialAd drops it once it is shown, so the next load for that key builds a fresh
     * object.
     */
    private static final Map<String, MaxInterstitialAd> interstitialAds = new HashMap<>();
    /**
     * Subscribers to the AppLovin init result. addListener skips listeners already present,
     * compared by equals, and notifyInitStatus calls them in the order they were added.
     */
    private static final List<AdStateCallback> listeners = new ArrayList<>();
    /**
     * Null until AppLovin reports back; once set, addListener replays it immediately to each new
     * subscriber.
     */
    private static Boolean initSuccess = null;

    /**
     * Package-visible way to clear a native load task id. The load callbacks in this class call it
     * when a load ends, so the same activity, key and container can load again.
     */
    static void finishLoadTask(String loadTaskId) {
        removeLoadTask(loadTaskId);
    }

    /**
     * A listener already in the list is not added twice, but it still receives the replay each
     * time it is passed in.
     */
    public static void addListener(AdStateCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // When init has already reported, onInitResult runs synchronously on the caller's thread,
        // inside this call.
        if (initSuccess != null) {
            // 如果已经有初始化结果，直接回调
            listener.onInitResult(initSuccess);
        }
    }

    /**
     * Removal uses equals; removing a listener that was never added has no effect.
     */
    public static void removeListener(AdStateCallback listener) {
        listeners.remove(listener);
    }

    private static void notifyInitStatus(boolean success) {
        // The result is stored before any listener is called, so a listener added later gets it
        // through the replay in addListener.
        initSuccess = success;
        if (!listeners.isEmpty()) {
            for (AdStateCallback listener : listeners) {
                listener.onInitResult(initSuccess);
            }
        }
    }

    /**
     * 展示激励广告
     *
     * @param activity 当前Activity
     * @return 广告是否展示成功
     */
    public static boolean showRewardedAd(Activity activity, String placement, AdCallback listener) {
        // An empty or null placement returns false without touching the SDK or the callback.
        if (TextUtils.isEmpty(placement)) {
            return false;
        }
        // MaxRewardedAd.getInstance returns the SDK's shared instance for this ad unit, so this is
        // the same object that loadRewardedAd loaded.
        MaxRewardedAd adView = MaxRewardedAd.getInstance(placement, activity);
        boolean ready = adView.isReady();
        if (ready) {
            // The wrapped listener replaces the one installed at load time, so display, click,
            // close and reward events go to this caller. When the ad is not ready, nothing is
            // changed, no load is started and false is returned.
            listener = AdAutoLoad.wrapListener(placement, activity, AdAutoLoad.AdTypes.VIDEO, listener);
            adView.setListener(new RewardedAdListener(listener));
            adView.showAd();
            return true;
        }
        return false;
    }

    /**
     * 是否准备好
     */
    public static boolean isRewardedAdReady(Activity activity, String placement) {
        // Reads readiness from the same shared per-unit instance. It never starts a load.
        if (TextUtils.isEmpty(placement)) {
            return false;
        }
        MaxRewardedAd adView = MaxRewardedAd.getInstance(placement, activity);
        return adView.isReady();
    }


    /**
     * 加载激励广告
     */
    public static void loadRewardedAd(Activity activity, String placement, AdCallback listener) {
        // The callback is wrapped before the placement check, but the empty-placement branch below
        // calls the caller's own listener directly, so only the caller hears that onFailed.
        AdCallback wrapped = AdAutoLoad.wrapListener(placement, activity, AdAutoLoad.AdTypes.VIDEO, listener);
        if (TextUtils.isEmpty(placement)) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        MaxRewardedAd adView = MaxRewardedAd.getInstance(placement, activity);
        // When an ad is already ready, no load starts and the wrapped callback gets onLoaded at
        // once. Otherwise both listeners are replaced before loadAd, so the result of this load
        // reaches this caller.
        if (!adView.isReady()) {
            adView.setListener(new RewardedAdListener(wrapped));
            // Impression and revenue reporting run from this revenue callback rather than from
            // onAdDisplayed. Passing VIDEO makes reportAdShown also refresh and report coins.
            adView.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    LogUtil.log("onAdRevenuePaid");
                    AdImpressionReporter.reportMaxImpression(activity, ad);
                    reportAdShown(AdAutoLoad.AdTypes.VIDEO, ad);
                }
            });
            adView.loadAd();
        } else {
            if (wrapped != null) {
                wrapped.onLoaded();
            }
        }
    }

    /**
     * 加载插页广告, 如果没有准备好才会加载, 否则会直接调用加载成功回调
     */
    public static void loadInterstitialAd(Activity activity, String key, AdCallback listener) {
        // Unlike the rewarded path, the wrapped callback is used both for the empty-key failure
        // and for the already-ready case.
        listener = AdAutoLoad.wrapListener(key, activity, AdAutoLoad.AdTypes.INS, listener);
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        // getInterstitial returns the cached instance for this key, or creates and caches one
        // bound to this activity.
        MaxInterstitialAd max = getInterstitial(key, activity);
        // A ready ad only triggers onLoaded: its listeners are left as they were and no load
        // starts.
        if (max.isReady()) {
            if (listener != null) {
                listener.onLoaded();
            }
        } else {
            // Listeners are replaced before loadAd so the result reaches this call's callback. An
            // exception thrown by loadAd is logged and swallowed, and then the callback gets
            // neither onLoaded nor onFailed.
            max.setListener(new InterstitialAdListener(listener));
            max.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    LogUtil.log("onAdRevenuePaid");
                    AdImpressionReporter.reportMaxImpression(activity, ad);
                    reportAdShown(AdAutoLoad.AdTypes.INS, ad);
                }
            });
            try {
                max.loadAd();
            } catch (Exception e) {
                LogUtil.log("error = " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 展示插页广告, 如果没有准备好会直接返回false
     */
    public static boolean showInterstitialAd(Activity activity, String key, AdCallback listener) {
        // An empty key returns false without creating or touching any instance.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // The lookup may create a new, unloaded instance. That instance fails the ready check, and
        // false is returned.
        MaxInterstitialAd max = getInterstitial(key, activity);
        if (max.isReady()) {
            // 移除缓存对象, 重新创建
            removeInterstitial(key);
            // The map entry is dropped before the show, but this local reference is still the one
            // shown, and the next loadInterstitialAd for this key creates a new MaxInterstitialAd.
            // The revenue listener set during the load stays on this instance, so revenue from
            // this show is still reported.
            listener = AdAutoLoad.wrapListener(key, activity, AdAutoLoad.AdTypes.INS, listener);
            max.setListener(new InterstitialAdListener(listener));
            // True is returned once showAd has been called, even if it throws; the exception is
            // only logged.
            try {
                max.showAd();
            } catch (Exception e) {
                LogUtil.log("error = " + Log.getStackTraceString(e));
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the removed instance or null. The only caller ignores the result.
     */
    private static MaxInterstitialAd removeInterstitial(String key) {
        return interstitialAds.remove(key);
    }

    /**
     * An instance is bound to the activity that first asks for its key. Later calls with another
     * activity reuse that instance until showInterstitialAd removes it.
     */
    private static MaxInterstitialAd getInterstitial(String key, Activity activity) {
        MaxInterstitialAd maxInterstitialAd = interstitialAds.get(key);
        if (maxInterstitialAd == null) {
            maxInterstitialAd = new MaxInterstitialAd(key, activity);
            interstitialAds.put(key, maxInterstitialAd);
        }
        return maxInterstitialAd;
    }


    /**
     * 展示原生广告
     */
    public static void showNativeAd(Activity activity, ViewGroup layout, String autoId, int layoutId, AdCallback listener) {
        // Passes isShow as true, so a freshly loaded ad is attached to layout at once.
        showNativeAd(activity, layout, autoId, layoutId, listener, true);
    }


    /**
     * 展示原生广告
     *
     * @param isShow   是否立即展示,不展示只回调广告位资源准备好
     */
    public static void showNativeAd(Activity activity, ViewGroup layout, String autoId, int layoutId, AdCallback listener, boolean isShow) {
        // A cached ad from AdAutoLoad takes priority. When one exists, it is shown through
        // CachedAdShower, and no task id is registered and no network load is started.
        CachedAdShower autoAd = AdAutoLoad.getAdCache().getCachedAd(activity);
        if (autoAd != null) {
            autoAd.show(activity, layout, layoutId, listener, isShow);
            return;
        }

        LogUtil.log("加载native");

        // For example, activity hash 1234, key "abc" and layout hash 99 give "1234abc99". The same
        // activity, key and container always give the same id, so a second call made while the
        // first load is pending returns here without any callback.
        String loadTaskId = buildLoadTaskId(activity, layout, autoId);

        if (isLoadTaskPending(loadTaskId)) {
            LogUtil.log("native 正在加载, 不要重复加载 loadTaskId = " + loadTaskId);
            return;
        }
        addLoadTask(loadTaskId);

        // With the MAX flag on, autoId is not used and the MAX unit id comes from ApiKeys.
        // Otherwise autoId is used as the TradPlus unit id.
        if (RemoteConfigManager.getInstance().isMaxNativeEnabled()) {
            String maxId = ApiKeys.getKeyTwoOrPlaceholder();
            loadMaxNativeAndShow(activity, layout, maxId, layoutId, listener, isShow, loadTaskId);
        } else {
            // 如果Max native未启用，则使用TradPlus
            loadTradPlusNativeAndShow(activity, layout, autoId, layoutId, listener, isShow, loadTaskId);
        }
    }

    private static void removeLoadTask(String loadTaskId) {
        loadingTaskIds.remove(loadTaskId);
    }

    private static void addLoadTask(String loadTaskId) {
        loadingTaskIds.add(loadTaskId);
    }

    private static boolean isLoadTaskPending(String loadTaskId) {
        return loadingTaskIds.contains(loadTaskId);
    }

    /**
     * The two hash codes and the key are joined with no separator. For example, activity 12, key
     * "4", layout 3 and activity 1, key "24", layout 3 both give "1243".
     */
    private static String buildLoadTaskId(Activity activity, ViewGroup layout, String key) {
        return activity.hashCode() + key + layout.hashCode();
    }

    /**
     * 渲染已经加载的max广告
     */
    public static void renderCachedMaxNative(MaxNativeAdLoader nativeLoader, MaxAd nativeAd, Activity activity, ViewGroup layout, int layoutId, AdCallback listener) {
        // Create a native ad view to render with
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_fl_max_common_native)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        // Renders an ad that the given loader has already loaded. The binder maps ids in the
        // shared MAX layout to ad assets; the layoutId parameter is not used here, so every cached
        // MAX native uses ad_fl_max_common_native.
        MaxNativeAdView nativeAdView = new MaxNativeAdView(binder, activity);

        // Listeners are replaced on the loader that preloaded the ad, so later revenue and click
        // events go to this caller. Each revenue event reports an impression and a NATIVE show.
        nativeLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                LogUtil.log("[缓存]onAdRevenuePaid ad = " + ad);
                AdImpressionReporter.reportMaxImpression(activity, ad);
                reportAdShown(AdAutoLoad.AdTypes.NATIVE, ad);
            }
        });

        // These callbacks fire only on events from the loader. This method never calls
        // listener.onLoaded itself after rendering.
        nativeLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);
                LogUtil.log("[缓存] ");
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                super.onNativeAdLoadFailed(adUnitId, maxError);
                LogUtil.log("[缓存]msg=" + maxError.getMessage() + ", code=" + maxError.getCode());
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
                LogUtil.log("[缓存]");
                if (listener != null) {
                    listener.onClicked();
                }
            }
        });

        // Render the loaded ad into the ad view
        nativeLoader.render(nativeAdView, nativeAd);

        // 保证activity没有被销毁, 才渲染
        if (activity == null || activity.isFinishing() || layout == null) {
            // The ad is rendered before this check. So when the activity is null or finishing, or
            // the layout is null, the rendered ad is destroyed and nothing is attached, and the
            // listener is not told.
            nativeLoader.destroy(nativeAd);
            LogUtil.log("[缓存] 渲染失败 activity状态不对");
            return;
        }
        // A hidden container is made visible, and removeAllViews leaves the new ad view as its
        // only child.
        if (layout.getVisibility() != View.VISIBLE) {
            layout.setVisibility(View.VISIBLE);
        }
        layout.removeAllViews();
        layout.addView(nativeAdView);
    }

    /**
     * 预先加载原生广告
     */
    public static MaxNativeAdLoader loadMaxNativeAd(Activity activity, String autoId, MaxNativeAdListener listener) {
        // Create a native ad loader
        MaxNativeAdLoader nativeLoader = new MaxNativeAdLoader(autoId, activity);
        // Only installs the caller's listener and starts the load. No revenue listener or view is
        // set here; renderCachedMaxNative adds both when the returned loader's ad is shown.
        nativeLoader.setNativeAdListener(listener);
        nativeLoader.loadAd();
        return nativeLoader;
    }

    private static void loadMaxNativeAndShow(Activity activity, ViewGroup layout, String maxId, int layoutId, AdCallback listener, boolean autoShow, String loadTaskId) {
        // The activity is held weakly for the attach check in the load callback, while the revenue
        // listener below captures it directly.
        MaxNativeAdLoader nativeLoader = new MaxNativeAdLoader(maxId, activity);
        WeakReference<Activity> activityRef = new WeakReference<>(activity);

        // On this path a NATIVE show is recorded only through revenue reporting; onNativeAdLoaded
        // records nothing.
        nativeLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                LogUtil.log("onAdRevenuePaid");
                AdImpressionReporter.reportMaxImpression(activity, ad);
                reportAdShown(AdAutoLoad.AdTypes.NATIVE, ad);
            }
        });

        nativeLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);
                // With autoShow false, only onLoaded is sent and the filled view is not attached
                // anywhere; the load has ended, so its task is cleared.
                if (!autoShow) {
                    if (listener != null) {
                        listener.onLoaded();
                    }
                    finishLoadTask(loadTaskId);
                    return;
                }
                // When the activity is gone or finishing, or layout is null, the view is not
                // attached, and the callback gets neither onLoaded nor onFailed.
                Activity heldActivity = activityRef.get();
                if (heldActivity == null || heldActivity.isFinishing() || layout == null) {
                    return;
                } else {
                    if (layout.getVisibility() != View.VISIBLE) {
                        layout.setVisibility(View.VISIBLE);
                    }
                    // Old children are removed first, so repeated loads into one container replace
                    // the ad instead of stacking views.
                    layout.removeAllViews();
                    layout.addView(nativeAdView);
                }
                // onLoaded comes after the view is attached, so the callback sees a populated
                // layout.
                if (listener != null) {
                    listener.onLoaded();
                }

                finishLoadTask(loadTaskId);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                super.onNativeAdLoadFailed(adUnitId, maxError);
                if (listener != null) {
                    listener.onFailed();
                }
                LogUtil.log("msg=" + maxError.getMessage() + ", code=" + maxError.getCode());

                // Clearing the task on failure lets a later showNativeAd for the same activity,
                // key and container try again.
                finishLoadTask(loadTaskId);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
                if (listener != null) {
                    listener.onClicked();
                }

            }
        });

        // Every view id set here must exist in ad_fl_max_common_native. The layoutId argument
        // plays no part on the MAX path.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_fl_max_common_native)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        // The view passed to loadAd is built with the activity argument, not the weak reference.
        nativeLoader.loadAd(new MaxNativeAdView(binder, activity));
    }


    /**
     * 预先加载原生广告
     */
    public static TPNative loadTradPlusNative (Activity activity, String autoId, NativeAdListener listener){
        // 创建广告
        TPNative tpNative = new TPNative(activity, autoId);
        // 广告加载监听
        tpNative.setAdListener(listener);
        // 加载广告
        tpNative.loadAd();
        // Only installs the caller's listener, starts the load and returns the TPNative to the
        // caller. Unlike loadTradPlusNativeAndShow, no empty-id check is made.
        return tpNative;
    }

    private static void loadTradPlusNativeAndShow(Activity activity, ViewGroup layout, String id, int layoutId, AdCallback listener, boolean autoShow, String loadTaskId) {
        // An empty id returns without any callback to the listener.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // 创建广告
        TPNative tpNative = new TPNative(activity, id);

        // 广告加载监听
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // TradPlus events map to load, impression, click, close and load-failure calls on
        // AdCallback. A show failure is ignored.
        tpNative.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo info, TPBaseAd ad) {
                // With autoShow false, only onLoaded is sent and the task is cleared. The loaded
                // ad stays inside this local TPNative, which is neither returned nor cached here.
                if (!autoShow) {
                    if (listener != null) {
                        listener.onLoaded();
                    }
                    finishLoadTask(loadTaskId);
                    return;
                }
                Activity heldActivity = activityRef.get();
                // A missing or finishing activity, or a null layout, destroys the TPNative and
                // returns without any callback.
                if (heldActivity == null || heldActivity.isFinishing() || layout == null) {
                    tpNative.onDestroy();
                    return;
                }
                // Unlike the MAX path, onLoaded is sent here before the ad is rendered.
                if (listener != null) {
                    listener.onLoaded();
                }

                TPCustomNativeAd customNativeAd = tpNative.getNativeAd();
                LogUtil.log("正常加载 customNativeAd = " + customNativeAd);

                if(layout.getVisibility() != View.VISIBLE){
                    layout.setVisibility(View.VISIBLE);
                }

                // The renderer inflates the caller's layoutId and fills views found by fixed ids.
                // A missing id only skips that asset, except a missing tp_native_main_image when
                // the network supplies a media view: the exception that follows is caught and the
                // renderer returns null.
                TPNativeAdRender render = new TPNativeAdRender() {
                    @Override
                    public ViewGroup createAdLayoutView() {
                        if (layoutId < 0) {
                            LogUtil.log("tradplus layoutId < 0");
                        }
                        // Inflating with a null root means the layout's root parameters apply only
                        // once the renderer attaches the view. A negative layoutId is only logged
                        // before inflate is still attempted.
                        ViewGroup adView = (ViewGroup) LayoutInflater.from(heldActivity).inflate(layoutId, null);
                        return adView;
                    }

                    @Override
                    public ViewGroup renderAdView(TPNativeAdView tpNativeAdView) {
                        // Any exception during rendering is logged, and null is returned in place
                        // of a view.
                        try {
                            ViewGroup adView = createAdLayoutView();
                            if (tpNativeAdView != null) {
                                ImageView adCoverImageView = null;
                                // Main image priority is: a media view from the network, which
                                // takes the place of the tp_native_main_image placeholder with the
                                // same layout params; then a drawable; then a URL loaded into
                                // tp_mopub_native_main_image. In the media view case
                                // adCoverImageView stays null.
                                if (tpNativeAdView.getMediaView() != null) {// 支持直接渲染媒体主图的广告平台
                                    ViewGroup adMainView = adView.findViewById(R.id.tp_native_main_image);
                                    ViewGroup.LayoutParams lp = adMainView.getLayoutParams();
                                    ViewParent viewParent = adMainView.getParent();
                                    LogUtil.log("tpNativeAdView.getMediaView() = " + tpNativeAdView.getMediaView() + ", viewParent=" + viewParent);
                                    if (viewParent != null) {
                                        LogUtil.log("tradplus load media 2 tp_native_main_image");
                                        ((ViewGroup) viewParent).removeView(adMainView);
                                        ((ViewGroup) viewParent).addView(tpNativeAdView.getMediaView(), lp);
                                    }
                                } else if (tpNativeAdView.getMainImage() != null) {
                                    adCoverImageView = adView.findViewById(R.id.tp_mopub_native_main_image);
                                    LogUtil.log("tpNativeAdView.getMainImage() = " + tpNativeAdView.getMainImage() + ", adCoverImageView=" + adCoverImageView);
                                    if (adCoverImageView != null) {
                                        LogUtil.log("tradplus load adCoverImageView 2 tp_mopub_native_main_image");
                                        adCoverImageView.setImageDrawable(tpNativeAdView.getMainImage());
                                    }
                                } else if (tpNativeAdView.getMainImageUrl() != null) {
                                    adCoverImageView = adView.findViewById(R.id.tp_mopub_native_main_image);
                                    LogUtil.log("tpNativeAdView.getMainImageUrl() = " + tpNativeAdView.getMainImageUrl() + ", adCoverImageView=" + adCoverImageView);
                                    if (adCoverImageView != null) {
                                        LogUtil.log("tradplus load adCoverImageView 2 tp_mopub_native_main_image");
                                        TPImageLoader.getInstance().loadImage(adCoverImageView, tpNativeAdView.getMainImageUrl());
                                    }
                                }


                                ImageView iconImageView;
                                // The icon slot may be a container, into which a new ImageView is
                                // added, or an ImageView filled directly. In any other case, or
                                // when the ad has no icon for a container slot, iconImageView is
                                // null.
                                View adIconView = adView.findViewById(R.id.tp_native_icon_image);
                                if (adIconView instanceof ViewGroup) {
                                    if (tpNativeAdView.getIconImage() != null) {
                                        iconImageView = new ImageView(heldActivity);
                                        iconImageView.setImageDrawable(tpNativeAdView.getIconImage());
                                        ((ViewGroup) adIconView).addView(iconImageView);
                                    } else if (tpNativeAdView.getIconImageUrl() != null) {
                                        iconImageView = new ImageView(heldActivity);
                                        TPImageLoader.getInstance().loadImage(iconImageView, tpNativeAdView.getIconImageUrl());
                                        ((ViewGroup) adIconView).addView(iconImageView);
                                    } else {
                                        iconImageView = null;
                                    }
                                } else if (adIconView instanceof ImageView) {
                                    iconImageView = (ImageView) adIconView;
                                    if (tpNativeAdView.getIconImage() != null) {
                                        iconImageView.setImageDrawable(tpNativeAdView.getIconImage());
                                    } else if (tpNativeAdView.getIconImageUrl() != null) {
                                        TPImageLoader.getInstance().loadImage(iconImageView, tpNativeAdView.getIconImageUrl());
                                    }
                                } else {
                                    iconImageView = null;
                                }


                                // A text field is set only when both the view and the ad value
                                // exist; otherwise the layout's own text stays.
                                TextView adTitleView = adView.findViewById(R.id.tp_native_title);
                                if (adTitleView != null && tpNativeAdView.getTitle() != null) {
                                    adTitleView.setText(tpNativeAdView.getTitle());
                                }
                                TextView adTextView = adView.findViewById(R.id.tp_native_text);
                                if (adTextView != null && tpNativeAdView.getSubTitle() != null) {
                                    adTextView.setText(tpNativeAdView.getSubTitle());
                                }
                                Button adCtaButton = adView.findViewById(R.id.tp_native_cta_btn);
                                if (adCtaButton != null && tpNativeAdView.getCallToAction() != null) {
                                    adCtaButton.setText(tpNativeAdView.getCallToAction());
                                }

                                // AdChoices order: an MBAdChoice when the network object is an
                                // MBridge Campaign; otherwise the TradPlus drawable, then the URL
                                // image, then an empty FrameLayout passed to
                                // setAdChoicesContainer.
                                ViewGroup adChoice = adView.findViewById(R.id.native_adchoices);
                                if (adChoice != null) {
                                    boolean added = addAdChoicesView(adChoice, customNativeAd, heldActivity);
                                    if (!added) {
                                        Drawable adChoiceDrawable = tpNativeAdView.getAdChoiceImage();
                                        String adChoiceUrl = tpNativeAdView.getAdChoiceUrl();
                                        LogUtil.log("adChoiceDrawable : " + adChoiceDrawable);
                                        LogUtil.log("adChoiceUrl : " + adChoiceUrl);
                                        ImageView view;
                                        if (adChoiceDrawable != null) {
                                            view = new ImageView(heldActivity);
                                            view.setImageDrawable(adChoiceDrawable);
                                            adChoice.addView(view);
                                        } else if (adChoiceUrl != null) {
                                            view = new ImageView(heldActivity);
                                            TPImageLoader.getInstance().loadImage(view, adChoiceUrl);
                                            adChoice.addView(view);
                                        } else {
                                            FrameLayout frameLayout = new FrameLayout(heldActivity);
                                            adChoice.addView(frameLayout);
                                            setAdChoicesContainer(frameLayout, false);
                                        }
                                    }
                                }

                                // Each filled view, which may be null, is passed to the
                                // TPNativeAdRender base class with the same true flag.
                                setImageView(adCoverImageView, true);
                                setIconView(iconImageView, true);
                                setTitleView(adTitleView, true);
                                setSubTitleView(adTextView, true);
                                setCallToActionView(adCtaButton, true);
                            }
                            return adView;
                        } catch (Exception e) {
                            LogUtil.log("tradplus render ad native view error : " + Log.getStackTraceString(e));
                        }
                        return null;
                    }
                };

                // layout cannot be null here because of the earlier check. A null native ad shows
                // nothing, even though onLoaded has already been sent.
                if (customNativeAd != null && layout != null) {
                    customNativeAd.showAd(layout, render, "");
                }

                // The task is cleared once showAd has been called, whether or not the renderer
                // produced a view.
                finishLoadTask(loadTaskId);
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                // The impression is reported only while the weak reference still holds an
                // activity, but the call passes the strongly captured activity. reportAdShown runs
                // in all cases, and its TPAdInfo goes to trackTradPlusRevenue.
                if (listener != null) {
                    listener.onImpression();
                }
                Activity heldActivity = activityRef.get();
                if (heldActivity != null) {
                    AdImpressionReporter.reportTradPlusImpression(activity, info, "3");
                }
                reportAdShown(AdAutoLoad.AdTypes.NATIVE, info);
            }

            @Override
            public void onAdShowFailed(TPAdError tpAdError, TPAdInfo info) {
            }

            @Override
            public void onAdClicked(TPAdInfo info) {
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                if (listener != null) {
                    listener.onFailed();
                }
                LogUtil.log("msg=" + tpAdError.getErrorMsg() + ", code=" + tpAdError.getErrorCode());

                // Clearing the task on failure allows a retry for the same activity, key and
                // container.
                finishLoadTask(loadTaskId);
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
        // 加载广告
        tpNative.loadAd();
    }


    /**
     * Returns true only when the SDK's underlying network object is an MBridge Campaign, after
     * adding its MBAdChoice view. Any other object, or an exception such as one caused by a null
     * customNativeAd, returns false, so the caller falls back to the TradPlus AdChoices assets.
     */
    private static boolean addAdChoicesView(ViewGroup adChoice, TPCustomNativeAd customNativeAd, Activity activity) {
        try {
            Object customNetworkObj = customNativeAd.getCustomNetworkObj();
            if (customNetworkObj instanceof Campaign) {
                Campaign campaign = (Campaign) customNetworkObj;
                MBAdChoice mbAdChoice = new MBAdChoice(activity);
                mbAdChoice.setCampaign(campaign);
                adChoice.addView(mbAdChoice);
                return true;
            }
        } catch (Exception e) {
            LogUtil.log("render ad choice view error : " + Log.getStackTraceString(e));
        }
        return false;
    }


    /**
     * Replaces the listener on the cached TPNative so that later events go to this caller, then
     * renders at once. No load task id is tracked on this path.
     */
    public static void renderCachedTradPlusNative(TradPlusCachedAd cached, Activity activity, ViewGroup layout, int layoutId, AdCallback listener) {
        // 广告加载监听
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        cached.getTpNative().setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo info, TPBaseAd ad) {
                // Fires only on a later SDK load event; rendering an ad from the cache below does
                // not send onLoaded.
                LogUtil.log("tp [缓存]");
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                LogUtil.log("tp [缓存]");
                if (listener != null) {
                    listener.onImpression();
                }
                // Same impression rule as the live TradPlus path: the report needs the weak
                // reference to still hold an activity, while reportAdShown runs regardless.
                Activity heldActivity = activityRef.get();
                if (heldActivity != null) {
                    AdImpressionReporter.reportTradPlusImpression(activity, info, "3");
                }
                reportAdShown(AdAutoLoad.AdTypes.NATIVE, info);
            }

            @Override
            public void onAdShowFailed(TPAdError tpAdError, TPAdInfo info) {
                LogUtil.log("tp [缓存]");
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                LogUtil.log("tp [缓存]");
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                LogUtil.log("tp [缓存]");
                if (listener != null) {
                    listener.onFailed();
                }
                LogUtil.log("msg=" + tpAdError.getErrorMsg() + ", code=" + tpAdError.getErrorCode());
            }

            @Override
            public void onAdClicked(TPAdInfo info) {
                LogUtil.log("tp [缓存]");
                if (listener != null) {
                    listener.onClicked();
                }
            }
        });

        // 保证activity没有被销毁, 才渲染
        Activity heldActivity = activityRef.get();
        // The weak reference is read while the activity parameter still holds a strong reference,
        // so in practice this checks for a null activity, isFinishing and a null layout. Failing
        // the check destroys the cached TPNative and returns without any callback.
        if (heldActivity == null || heldActivity.isFinishing() || layout == null) {
            cached.getTpNative().onDestroy();
            LogUtil.log("tp [缓存] activity状态不对, 清空缓存");
            return;
        }

        // The native ad is taken from the cache wrapper. addAdChoicesView inside the renderer also
        // reads this value.
        TPCustomNativeAd customNativeAd = cached.getNativeAd();

        LogUtil.log("customNativeAd = " + customNativeAd + ", tpNative = " + cached);
        if(layout.getVisibility() != View.VISIBLE){
            layout.setVisibility(View.VISIBLE);
        }
        // Same rendering rules as the renderer in loadTradPlusNativeAndShow, but views are built
        // with the activity parameter directly.
        TPNativeAdRender render = new TPNativeAdRender() {
            @Override
            public ViewGroup createAdLayoutView() {
                if (layoutId < 0) {
                    LogUtil.log("tradplus layoutId < 0");
                }
                ViewGroup adView = (ViewGroup) LayoutInflater.from(activity).inflate(layoutId, null);
                return adView;
            }

            @Override
            public ViewGroup renderAdView(TPNativeAdView tpNativeAdView) {
                try {
                    ViewGroup adView = createAdLayoutView();
                    if (tpNativeAdView != null) {
                        ImageView adCoverImageView = null;
                        // Same main image priority: media view, then drawable, then URL.
                        if (tpNativeAdView.getMediaView() != null) {// 支持直接渲染媒体主图的广告平台
                            ViewGroup adMainView = adView.findViewById(R.id.tp_native_main_image);
                            ViewGroup.LayoutParams lp = adMainView.getLayoutParams();
                            ViewParent viewParent = adMainView.getParent();
                            LogUtil.log("tpNativeAdView.getMediaView() = " + tpNativeAdView.getMediaView() + ", viewParent=" + viewParent);
                            if (viewParent != null) {
                                LogUtil.log("tradplus load media 2 tp_native_main_image");
                                ((ViewGroup) viewParent).removeView(adMainView);
                                ((ViewGroup) viewParent).addView(tpNativeAdView.getMediaView(), lp);
                            }
                        } else if (tpNativeAdView.getMainImage() != null) {
                            adCoverImageView = adView.findViewById(R.id.tp_mopub_native_main_image);
                            LogUtil.log("tpNativeAdView.getMainImage() = " + tpNativeAdView.getMainImage() + ", adCoverImageView=" + adCoverImageView);
                            if (adCoverImageView != null) {
                                LogUtil.log("tradplus load adCoverImageView 2 tp_mopub_native_main_image");
                                adCoverImageView.setImageDrawable(tpNativeAdView.getMainImage());
                            }
                        } else if (tpNativeAdView.getMainImageUrl() != null) {
                            adCoverImageView = adView.findViewById(R.id.tp_mopub_native_main_image);
                            LogUtil.log("tpNativeAdView.getMainImageUrl() = " + tpNativeAdView.getMainImageUrl() + ", adCoverImageView=" + adCoverImageView);
                            if (adCoverImageView != null) {
                                LogUtil.log("tradplus load adCoverImageView 2 tp_mopub_native_main_image");
                                TPImageLoader.getInstance().loadImage(adCoverImageView, tpNativeAdView.getMainImageUrl());
                            }
                        }


                        ImageView iconImageView;
                        View adIconView = adView.findViewById(R.id.tp_native_icon_image);
                        if (adIconView instanceof ViewGroup) {
                            if (tpNativeAdView.getIconImage() != null) {
                                iconImageView = new ImageView(activity);
                                iconImageView.setImageDrawable(tpNativeAdView.getIconImage());
                                ((ViewGroup) adIconView).addView(iconImageView);
                            } else if (tpNativeAdView.getIconImageUrl() != null) {
                                iconImageView = new ImageView(activity);
                                TPImageLoader.getInstance().loadImage(iconImageView, tpNativeAdView.getIconImageUrl());
                                ((ViewGroup) adIconView).addView(iconImageView);
                            } else {
                                iconImageView = null;
                            }
                        } else if (adIconView instanceof ImageView) {
                            iconImageView = (ImageView) adIconView;
                            if (tpNativeAdView.getIconImage() != null) {
                                iconImageView.setImageDrawable(tpNativeAdView.getIconImage());
                            } else if (tpNativeAdView.getIconImageUrl() != null) {
                                TPImageLoader.getInstance().loadImage(iconImageView, tpNativeAdView.getIconImageUrl());
                            }
                        } else {
                            iconImageView = null;
                        }


                        TextView adTitleView = adView.findViewById(R.id.tp_native_title);
                        if (adTitleView != null && tpNativeAdView.getTitle() != null) {
                            adTitleView.setText(tpNativeAdView.getTitle());
                        }
                        TextView adTextView = adView.findViewById(R.id.tp_native_text);
                        if (adTextView != null && tpNativeAdView.getSubTitle() != null) {
                            adTextView.setText(tpNativeAdView.getSubTitle());
                        }
                        Button adCtaButton = adView.findViewById(R.id.tp_native_cta_btn);
                        if (adCtaButton != null && tpNativeAdView.getCallToAction() != null) {
                            adCtaButton.setText(tpNativeAdView.getCallToAction());
                        }

                        // Same AdChoices fallback order as the live path: MBAdChoice, drawable,
                        // URL, then an empty FrameLayout container.
                        ViewGroup adChoice = adView.findViewById(R.id.native_adchoices);
                        if (adChoice != null) {
                            boolean added = addAdChoicesView(adChoice, customNativeAd, activity);
                            if (!added) {
                                Drawable adChoiceDrawable = tpNativeAdView.getAdChoiceImage();
                                String adChoiceUrl = tpNativeAdView.getAdChoiceUrl();
                                LogUtil.log("adChoiceDrawable : " + adChoiceDrawable);
                                LogUtil.log("adChoiceUrl : " + adChoiceUrl);
                                ImageView view;
                                if (adChoiceDrawable != null) {
                                    view = new ImageView(activity);
                                    view.setImageDrawable(adChoiceDrawable);
                                    adChoice.addView(view);
                                } else if (adChoiceUrl != null) {
                                    view = new ImageView(activity);
                                    TPImageLoader.getInstance().loadImage(view, adChoiceUrl);
                                    adChoice.addView(view);
                                } else {
                                    FrameLayout frameLayout = new FrameLayout(activity);
                                    adChoice.addView(frameLayout);
                                    setAdChoicesContainer(frameLayout, false);
                                }
                            }
                        }

                        setImageView(adCoverImageView, true);
                        setIconView(iconImageView, true);
                        setTitleView(adTitleView, true);
                        setSubTitleView(adTextView, true);
                        setCallToActionView(adCtaButton, true);
                    }
                    return adView;
                } catch (Exception e) {
                    LogUtil.log("tradplus render ad native view error : " + Log.getStackTraceString(e));
                }
                return null;
            }
        };

        // layout cannot be null here. A cache entry with no native ad shows nothing, and the
        // caller is not told.
        if (customNativeAd != null && layout != null) {
            customNativeAd.showAd(layout, render, "");
        }

    }

    /**
     * Receives the AppLovin init result. It may be called inside addListener itself when the
     * result is already known.
     */
    public interface AdStateCallback {
        void onInitResult(boolean success);
    }

    // ==================== 初始化 ====================


    /**
     * 初始化广告SDK
     *
     * @param context 应用上下文
     */
    public static void initAdSdk(Context context) {
        // When this flag is enabled, neither SDK is initialized, AdAutoLoad is not enabled and
        // notifyInitStatus is never reached, so listeners get no onInitResult from this path.
        if (FeatureFlags.isEnabled()) {
            LogUtil.log("do not init ad sdk, because of clean");
            return;
        }

        // An empty array sets no data processing options for the Facebook Audience Network SDK
        // before mediation starts.
        AdSettings.setDataProcessingOptions(new String[0]);
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        // Provider and logging settings are applied before initializeSdk, so they are in place for
        // this init.
        sdk.setMediationProvider("max");
        sdk.getSettings().setVerboseLogging(false);

        AnalyticsManager.getInstance().trackAppLogEvent("max_init");
        // AppLovin init completes asynchronously through onAppLovinInitialized, while TradPlus
        // init and enabling auto-load below run immediately without waiting for it.
        AppLovinSdk.initializeSdk(context, AdManager::onAppLovinInitialized);

        // Only the AppLovin result reaches AdStateCallback listeners; TradPlus init reports
        // nothing to them.
        TradPlusSdk.initSdk(context, "YOUR_TRADPLUS_APP_ID");

        AdAutoLoad.setEnabled(true);
    }

    /**
     * The configuration is only logged; notifyInitStatus is always passed true.
     */
    private static void onAppLovinInitialized(AppLovinSdkConfiguration configuration) {
        AnalyticsManager.getInstance().trackAppLogEvent("max_init_callback");

        LogUtil.log("AppLovinSdk 初始化成功 configuration=" + configuration);
        notifyInitStatus(true);
    }

    // ==================== 事件追踪 ====================

    private static void reportAdShown(AdAutoLoad.AdTypes adType, Object revenue) {
        // Every revenue or impression report ends here. The AdTypes constant name becomes the
        // ad_show_my analytics value, so renaming a constant changes what is recorded.
        String name = adType.name();
        LogUtil.log("w_ad_show, name = " + name);

        AnalyticsManager.getInstance().trackEntryPoint(
                "ad_show_my", null, name);

        // Only rewarded video refreshes and reports coins, through the ICoinService looked up from
        // Router.
        if (adType == AdAutoLoad.AdTypes.VIDEO) {
            ICoinService coinService = Router.getInstance()
                    .getService(ICoinService.class);
            coinService.refreshCoins();
            coinService.reportCoins();
        }

        // 上报广告收益
        if (revenue instanceof TPAdInfo) {
            // MAX paths pass a MaxAd and TradPlus impressions pass a TPAdInfo. Any other object is
            // still logged and tracked as a show, but no revenue is recorded for it.
            RevenueTracker.getInstance()
                    .trackTradPlusRevenue((TPAdInfo) revenue);
        } else if (revenue instanceof MaxAd) {
            RevenueTracker.getInstance()
                    .trackMaxRevenue((MaxAd) revenue);
        }
    }

    // ==================== 广告监听器 ====================

    private static class RewardedAdListener implements MaxRewardedAdListener {
        /**
         * Forwards MAX rewarded events to AdCallback, the reward as onRewarded. Display failure and
         * video start and end are not forwarded, so a failed display yields no onClosed.
         */
        private AdCallback listener;

        /**
         * One instance is created per load or show call, and it replaces the previous listener on
         * the shared rewarded instance.
         */
        RewardedAdListener(AdCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            if (listener != null) {
                listener.onLoaded();
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            if (listener != null) {
                listener.onImpression();
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            if (listener != null) {
                listener.onFailed();
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        }

        @Override
        public void onRewardedVideoStarted(MaxAd maxAd) {
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd maxAd) {
        }

        /**
         * The reward is forwarded apart from onAdHidden, so the caller gets onRewarded and
         * onClosed in whatever order the SDK sends them.
         */
        @Override
        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
            if (listener != null) {
                listener.onRewarded();
            }
        }
    }

    /**
     * Maps MAX interstitial events onto AdCallback the same way as RewardedAdListener, minus the
     * reward. A new instance is set on each load or show call, replacing the listener on the
     * cached MaxInterstitialAd.
     */
    private static class InterstitialAdListener implements MaxAdListener {
        private AdCallback listener;

        InterstitialAdListener(AdCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            if (listener != null) {
                listener.onLoaded();
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            if (listener != null) {
                listener.onImpression();
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            if (listener != null) {
                listener.onFailed();
            }
        }

        /**
         * Display failures are dropped, so after showInterstitialAd returns true, a failed display
         * reaches the caller as no event, not even onClosed.
         */
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }
    }
}
