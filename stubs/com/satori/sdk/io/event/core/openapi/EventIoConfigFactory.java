// Stand-in for the Satori EventIo SDK's config factory (com.satori.sdk.io.event.core.openapi).
package com.satori.sdk.io.event.core.openapi;

import android.app.Application;

public class EventIoConfigFactory {
    public static EventIoConfig.Builder toBuilder(Application application) {
        return new EventIoConfig.Builder(application);
    }
}
