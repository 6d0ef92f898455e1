/*
 * Configures the AppLog SDK and turns event calls into AppLog events. init builds an InitConfig
 * from the app's string resources, enables auto start and A/B testing, starts AppLog, then
 * registers an observer whose only active callback logs when the A/B config arrives. The tracking
 * methods send event names straight to AppLog, with parameters copied into a JSON object.
 */
package com.prirato.strategy.base.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.InitConfig;
import com.calvevia.baselib.R;
import com.calvevia.baselib.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogTracker {
    public static void init(Context mContext) {
        try {
            // The second argument is the channel name given to AppLog; an exception anywhere in
            // setup is printed, and if it comes from AppLog.init the observer is never added.
            InitConfig config = new InitConfig(mContext.getString(R.string.shushuo_aid), "googleplay");
            config.setAppName(mContext.getString(R.string.shushuo_appname));//app name
            config.setUriConfig(1); //service endpoint preset
            config.setEnablePlay(true);
            config.setH5CollectEnable(false);//H5 collect
            config.setAutoStart(true);
            config.setAbEnable(true);
            AppLog.init(mContext, config);
            AppLog.addDataObserver(new IDataObserver() {
                @Override
                public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid) {

                }

                @Override
                public void onIdLoaded(String did, String iid, String ssid) {

                }

                @Override
                public void onRemoteConfigGet(boolean changed, JSONObject remoteConfig) {

                }

                @Override
                public void onAbVidsChange(String vids, String extVids) {

                }

                @Override
                public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {
                    // The only observer callback with a body; it logs each time AppLog delivers
                    // the A/B config.
                    LogUtil.log("lwinters ab init ok!!!");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies params into a JSON object, dropping null entries and any with an empty key or value;
     * for {"a":"1","b":""} only a=1 is sent, and a null or empty map sends an empty object.
     */
    public static void trackEventWithParams(Context context, String eventName, Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when a JSONException stopped the copy, so entries added before the failure are
        // still sent.
        AppLog.onEventV3(eventName, jsonObject);
    }

    public static void trackEvent(Context context, String eventName) {
        // Sends the event with no parameter object.
        AppLog.onEventV3(eventName);
    }
}
