// Stand-in for the OneSignal push SDK (com.onesignal): initWithContext starts it, setAppId sets
// the app id, sendTag sets a user tag, and OSRemoteNotificationReceivedHandler is the
// received-notification handler the app implements. There is no push service here: the stand-in
// writes each call to the log under tag "OneSignal" and receives no pushes.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    private static final String TAG = "OneSignal";

    /** Handler told of each received push (the app registers it in its manifest meta-data). */
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent receivedEvent);
    }

    public static void initWithContext(Context context) {
        Log.i(TAG, "init");
    }

    public static void setAppId(String appId) {
        Log.i(TAG, "app id " + appId);
    }

    public static void sendTag(String key, String value) {
        Log.i(TAG, "tag " + key + "=" + value);
    }
}
