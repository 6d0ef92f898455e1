// Stand-in for ByteDance AppLog (com.bytedance.applog.AppLog): there is no AppLog server, so each
// event is written to the log under tag "AppLog" (name and JSON params), and an A/B config lookup
// answers the default it is given.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.i(TAG, "init aid=" + initConfig.getAid() + " channel=" + initConfig.getChannel()
                + " app=" + initConfig.getAppName());
    }

    /** No AppLog server answers, so an observer is never called. */
    public static void addDataObserver(IDataObserver observer) {
    }

    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        if (config == null) {
            Log.w(TAG, "event before init: " + event);
        }
        Log.i(TAG, event + " " + (params == null ? "{}" : params.toString()));
    }

    public static <T> T getAbConfig(String key, T defaultValue) {
        return defaultValue;
    }
}
