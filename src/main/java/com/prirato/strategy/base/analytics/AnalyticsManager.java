/*
 * Fans each analytics call out to several trackers: the AppLog-backed AppLogTracker, EventStub and
 * EventSink, with AppsFlyer reached through its own method. Callers take the single instance from
 * getInstance, call init once, then forward activity resume and pause and send events by name with
 * optional string parameters. Every tracking call takes its context from BaseApplication, not from
 * the caller. Most tracking methods catch and print exceptions, so an analytics failure does not
 * reach the caller.
 */
package com.prirato.strategy.base.analytics;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.utils.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {
    private static AnalyticsManager instance = null;

    private AnalyticsManager() {
    }

    /**
     * Checks without the lock first; createInstance repeats the null check under the class lock,
     * so two threads passing the first check still construct only one instance.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
    }

    /**
     * AppLogTracker starts first, and the last step hands EventTracker the application instance
     * rather than the context passed in.
     */
    public void init(Context context) {
        AppLogTracker.init(context);
        initSdks();
        EventSink.initialize(context);
        EventStub.init(context);
        EventTracker.initEventTracking(BaseApplication.getAppInstance());
    }

    public void onResume(Activity activity) {
        EventStub.onResume(activity);
    }

    public void onPause(Activity activity) {
        EventStub.onPause(activity);
    }

    /**
     * Sends to EventStub, AppLogTracker and EventSink in that order; an exception in one skips the
     * later ones and is printed, not thrown.
     */
    public void trackEventWithParams(String eventName, Map<String, String> params) {
        try {
            EventStub.validateParams(BaseApplication.getAppContext(), eventName, params);
            AppLogTracker.trackEventWithParams(BaseApplication.getAppContext(), eventName, params);
            EventSink.trackEventWithParams(BaseApplication.getAppContext(), eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void trackEvent(String eventName) {

        try {
            EventStub.trackEvent(BaseApplication.getAppContext(), eventName);
            AppLogTracker.trackEvent(BaseApplication.getAppContext(), eventName);
            // EventSink receives a null map here, so it has to accept null parameters.
            EventSink.trackEventWithParams(BaseApplication.getAppContext(), eventName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Not wrapped in try, so a tracker exception reaches the caller. screenName is unused. A null
     * entryPoint is dropped by AppLogTracker.
     */
    public void trackEntryPoint(String eventName, String screenName, String entryPoint) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("entry_point", entryPoint);
        EventStub.trackEntryPoint(BaseApplication.getAppContext(), eventName, entryPoint);
        AppLogTracker.trackEventWithParams(BaseApplication.getAppContext(), eventName, params);
        EventSink.trackEventWithParams(BaseApplication.getAppContext(), eventName, params);
    }

    private void initSdks() {
    }

    public void trackAppsFlyerEvent(String eventName) {
        // Outside any try block, so an AppsFlyer exception reaches the caller; the event carries
        // no value map.
        AppsFlyerLib.getInstance().trackEvent(BaseApplication.getAppContext(), eventName, null);
    }

    public void trackAppLogEvent(String eventName) {
        try {
            AppLogTracker.trackEvent(BaseApplication.getAppContext(), eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only to AppLogTracker, which keeps just the entries with a non-empty key and value.
     */
    public void trackAppLogEventWithParams(String eventName, Map<String, String> params) {
        try {
            AppLogTracker.trackEventWithParams(BaseApplication.getAppContext(), eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
