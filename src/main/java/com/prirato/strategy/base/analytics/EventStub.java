/*
 * Receives the init, lifecycle and per-event calls that AnalyticsManager forwards; no method here
 * has any effect, and all are package-private, so only classes in this package can call them.
 */
package com.prirato.strategy.base.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EventStub {

    static void validateParams(Context context, String name, Map<String, String> params) {
        if (params != null && params.isEmpty()) {
        }
    }

    static void onResume(Activity activity) {
    }

    static void init(Context context) {
    }

    static void trackEvent(Context context, String name) {
    }

    static void trackEntryPoint(Context context, String name, String params) {
    }

    static void onPause(Activity activity) {
    }
}
