// Stand-in for the OneSignal push SDK (com.onesignal), under the short names the app calls:
// a(Context) starts it, a(String) sets the app id, a(String, String) sets a user tag, and l is the
// received-notification handler the app implements. There is no push service here: the stand-in
// writes each call to the log under tag "OneSignal" and receives no pushes.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    private static final String TAG = "OneSignal";

    /** Handler told of each received push (the app registers it in its manifest meta-data). */
    public interface l {
        void remoteNotificationReceived(Context context, bl notification);
    }

    public static void a(Context context) {
        Log.i(TAG, "init");
    }

    public static void a(String id) {
        Log.i(TAG, "app id " + id);
    }

    public static void a(String key, String value) {
        Log.i(TAG, "tag " + key + "=" + value);
    }
}
