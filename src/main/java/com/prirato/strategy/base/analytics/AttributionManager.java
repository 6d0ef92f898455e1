/*
 * Sets up install attribution in the app's main process and works out whether the install is
 * organic. AppsFlyer conversion data is lower-cased and saved as sp_af_status and sp_media_source.
 * The Play install referrer is read once and saved as is_organic. isOrganic answers at once from
 * region config or is_organic. checkOrganicSync and fetchOrganic first wait briefly for
 * sp_af_status, and fall back to isOrganic if it does not arrive. sp_af_status is written only by
 * the listener that init registers, so until then readers get the fallback.
 */
package com.prirato.strategy.base.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calvevia.baselib.R;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.RegionConfig;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.log.LogUtils;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AttributionManager {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static AttributionManager instance = new AttributionManager();
    /** How many times, a second apart, checkOrganicSync reads sp_af_status before giving up. */
    private static final int AF_STATUS_POLLS = 10;

    public static AttributionManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Any other process of the app skips all SDK setup, so the SDKs start only in the process
        // named after the package.
        if(isMainProcess(context)) {
            // AppsFlyer starts before analytics and ads. Its listener and the referrer check it
            // launches write the preferences that isOrganic and checkOrganicSync read later.
            initAppsFlyer(context);
            AnalyticsManager.getInstance().init(context);
            AdManager.initAdSdk(context);
        }
    }

    protected boolean isMainProcess(Context context){
        // A process counts as main when its pid is ours and its name equals the package name. A
        // null process list throws inside the try and, like any other exception, yields false, so
        // init then does nothing.
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = context.getPackageName();
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void initAppsFlyer(Context context){
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {
                // AppsFlyer calls this with conversion data; a null map is ignored.
                if (conversionDataMap != null) {

                    // Every key is logged. When the map holds af_status, Firebase user properties
                    // record the AppsFlyer device id and the OpenUDID.
                    for(String key : conversionDataMap.keySet()) {
                        if(conversionDataMap.containsKey("af_status")) {
                            FirebaseAnalytics.getInstance(context).setUserProperty("appsflyer_device_id", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
                            FirebaseAnalytics.getInstance(context).setUserProperty("openudid", OpenUDIDClient.getOpenUDID(context));
                        }
                        LogUtil.log("attribute: "+key+" = "+conversionDataMap.get(key));
                    }

                    String afStatus = null;
                    if (conversionDataMap.containsKey("af_status")) {
                        try {
                            // A value that isn't a String throws ClassCastException here. The
                            // exception is swallowed and afStatus stays null, so nothing is stored
                            // or tracked for it.
                            afStatus = (String) conversionDataMap.get("af_status");
                        } catch (Exception ignored) {
                        }
                    }

                    String mediaSource = null;
                    if (conversionDataMap.containsKey("media_source")) {
                        try {
                            mediaSource = (String) conversionDataMap.get("media_source");
                        } catch (Exception ignored) {
                        }
                    }

                    // Values are lower-cased with the default locale before comparison, e.g.
                    // "Non-organic" becomes "non-organic". Only a change from the saved value is
                    // stored and tracked, so a repeated callback with the same status sends no
                    // second entry-point event.
                    if(!TextUtils.isEmpty(afStatus)){
                        afStatus = afStatus.toLowerCase(Locale.getDefault());
                        if(!afStatus.equals(PrefsUtils.getString("sp_af_status", null))){
                            PrefsUtils.putString("sp_af_status",afStatus);
                            AnalyticsManager.getInstance().trackEntryPoint("af_status","af_attribution",afStatus);
                        }
                    }

                    if(!TextUtils.isEmpty(mediaSource)){
                        mediaSource = mediaSource.toLowerCase(Locale.getDefault());
                        if(!mediaSource.equals(PrefsUtils.getString("sp_media_source", null))){
                            PrefsUtils.putString("sp_media_source",mediaSource);
                            AnalyticsManager.getInstance().trackEntryPoint("af_media_source","af_attribution",mediaSource);
                        }
                    }

                    LogUtils.debug("baselib","afStatus : " + afStatus + " , mediaSource : " + mediaSource);
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        AppsFlyerLib.getInstance().setCollectOaid(true);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setCollectIMEI(true);
        // The AppsFlyer key comes from the appsflyer_id string resource; the install-referrer
        // check starts right after tracking begins.
        AppsFlyerLib.getInstance().init(context.getString(R.string.appsflyer_id), conversionListener, context);
        AppsFlyerLib.getInstance().startTracking(context);
        checkOrganic(context);
    }

    /**
     * Queries the Play install referrer only while is_organic is unset, so once a setup callback
     * has saved an answer it is never recomputed.
     */
    public void checkOrganic(Context context) {
        String lastStatus = PrefsUtils.getString("is_organic", "");
        LogUtil.log("is_organic = "+ lastStatus);
        if(TextUtils.isEmpty(lastStatus)){
            InstallReferrerClient referrerClient = InstallReferrerClient
                    .newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // The result defaults to non-organic. An unsupported API, an unavailable
                    // service, any other response code or a RemoteException all keep this value,
                    // and it is saved either way.
                    String newIsOrganic = "non-organic";

                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                String referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                                LogUtil.log("referrer = "+ referrer);
                                    // A non-empty referrer in which utm_medium=organic is found
                                    // past index 0 marks the install organic, e.g.
                                    // "utm_source=google-play&utm_medium=organic".
                                    if (referrer != null &&
                                            referrer.length() > 0 &&
                                            referrer.indexOf("utm_medium=organic") > 0) {
                                        newIsOrganic = "organic";
                                    }
                                } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            LogUtil.log("API not available on the current Play Store app");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            LogUtil.log("Connection could not be established");
                            break;
                    }

                    PrefsUtils.putString("is_organic",newIsOrganic);
                    LogUtil.log("newIsOrganic = "+newIsOrganic);
                }
                @Override
                public void onInstallReferrerServiceDisconnected() {}
            });
        }
    }

    /**
     * Once region config is loaded, it alone decides. Otherwise only a saved "non-organic" returns
     * false, so an unset is_organic counts as organic.
     */
    public static boolean isOrganic(){
        if(RegionConfig.regionConfigLoaded){
            return RegionConfig.enabledFlag;
        }else {
            String status = PrefsUtils.getString("is_organic", "");
            return !TextUtils.equals(status, "non-organic");
        }
    }

    public static void fetchOrganic(OrganicStatusListener callback, Looper callbackLooper) {
        // checkOrganicSync runs on a pool thread, so it takes its polling branch and can block for
        // about ten seconds. With a null looper the callback also runs on that pool thread;
        // otherwise it is posted to the given looper.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            boolean isOrganic = AttributionManager.checkOrganicSync();
            if (callbackLooper == null) {
                callback.onOrganicStatusSuccess(isOrganic);
            } else {
                Handler handler = new Handler(callbackLooper);
                handler.post(() -> callback.onOrganicStatusSuccess(isOrganic));
            }
        });
    }

    public interface OrganicStatusListener {
        void onOrganicStatusSuccess(boolean isOrganic);
    }

    /**
     * On the main thread this returns isOrganic() at once. On any other thread it blocks, polling
     * sp_af_status once a second for up to AF_STATUS_POLLS times, and tracks an event on every
     * poll; when no status has come by then, isOrganic() answers.
     */
    public static boolean checkOrganicSync() {
        // Main-thread callers never wait; they get isOrganic(), which does not look at
        // sp_af_status.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return isOrganic();
        } else {
            //af_status 并非安装后立即生成，存在滞后性，可能为空，为空时每秒重新读取
            String status = null;
            int polls = 0;
            while (status == null && polls++ < AF_STATUS_POLLS) {
                status = PrefsUtils.getString("sp_af_status",null);
                LogUtils.debug("afOrganic","-->"+status);
                // Each read tracks an entry-point event, sending "kong" when the status is null or
                // empty.
                AnalyticsManager.getInstance().trackEntryPoint("lazada_aforganic",null,TextUtils.isEmpty(status)?"kong":status);
                if(status != null) {
                    break;
                }else {
                    try {
                        // An interrupt is swallowed and the loop goes on to the next poll.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (status == null) {
                return isOrganic();
            }

            // A saved empty string also ends polling and yields false. The listener saves only
            // non-empty lower-cased values, which match here regardless of case: "organic" gives
            // true, "non-organic" false.
            return status.equalsIgnoreCase("Organic");
        }
    }
}
