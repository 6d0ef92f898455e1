// Stand-in for the Satori EventIo SDK's event holder (com.satori.sdk.io.event.core.openapi): there
// is no EventIo server, so each tracked event is written to the log under tag "EventIo" and the
// configured listeners are told it was handled.
package com.satori.sdk.io.event.core.openapi;

import android.util.Log;

import com.satori.sdk.io.event.core.OnEventTrackingListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EventIoHolder {
    private static final String TAG = "EventIo";
    private static EventIoHolder holder;
    private final List<OnEventTrackingListener> listeners;
    private boolean fired;

    private EventIoHolder(EventIoConfig config) {
        listeners = config == null ? Collections.<OnEventTrackingListener>emptyList() : config.listeners;
    }

    public static synchronized EventIoHolder createHolder(EventIoConfig config) {
        holder = new EventIoHolder(config);
        return holder;
    }

    /** The holder made by createHolder; one without listeners if none was made yet. */
    public static synchronized EventIoHolder getHolder() {
        if (holder == null) {
            holder = new EventIoHolder(null);
        }
        return holder;
    }

    public void fire() {
        fired = true;
        Log.i(TAG, "started");
    }

    public void trackEvent(String eventName, Map<String, Object> params) {
        Log.i(TAG, eventName + " " + params + (fired ? "" : " (before start)"));
        for (OnEventTrackingListener listener : listeners) {
            listener.onFinishedEventTrackingSucceeded(eventName, "logged");
        }
    }
}
