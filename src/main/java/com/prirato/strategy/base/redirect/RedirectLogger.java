package com.prirato.strategy.base.redirect;

import android.util.Log;

public final class RedirectLogger {

    /**
     * Logs appear only when this tag is set to VERBOSE, since Android's default level is INFO.
     */
    private static final String TAG = "AppMetaActivity";

    public static boolean isLoggable() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    /**
     * The level is checked on the base tag, but the message is written under the tag plus postfix.
     */
    public static void debug(String postfix, String msg) {
        if (isLoggable()) {
            Log.d(TAG + postfix, msg, null);
        }
    }

    public static void error(String postfix, String msg) {
        error(postfix, msg, null);
    }

    public static void error(String postfix, String msg, Throwable t) {
        if (isLoggable()) {
            Log.e(TAG + postfix, msg, t);
        }
    }
}
