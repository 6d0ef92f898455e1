// Stand-in for the Satori EventIo SDK's configuration (com.satori.sdk.io.event.core.openapi):
// the application and the listeners told of each tracked event.
package com.satori.sdk.io.event.core.openapi;

import android.app.Application;

import com.satori.sdk.io.event.core.OnEventTrackingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventIoConfig {
    final Application application;
    final List<OnEventTrackingListener> listeners;

    EventIoConfig(Builder builder) {
        application = builder.application;
        listeners = Collections.unmodifiableList(new ArrayList<>(builder.listeners));
    }

    public static class Builder {
        private final Application application;
        private final List<OnEventTrackingListener> listeners = new ArrayList<>();

        Builder(Application application) {
            this.application = application;
        }

        public Builder addOnEventTrackingListener(OnEventTrackingListener listener) {
            listeners.add(listener);
            return this;
        }

        public EventIoConfig build() {
            return new EventIoConfig(this);
        }
    }
}
