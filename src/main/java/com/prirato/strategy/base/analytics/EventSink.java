/*
 * Accepts initialize and tracking calls with a context, event name and parameters; every method
 * body is empty, so the calls have no effect.
 */
package com.prirato.strategy.base.analytics;

import android.content.Context;

import java.util.Map;

public class EventSink {

    public static void initialize(Context context) {
    }

    public static void trackEvent(Context context, String name) {
    }

    static void trackEventWithParams(Context context, String name, Map<String, String> params) {
    }
}
