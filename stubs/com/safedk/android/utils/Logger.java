// Stand-in for SafeDK's Logger (build-time ad-monitoring instrumentation; not rebuilt): logs.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
