package com.calvevia.baselib.utils;

import android.util.Log;

public class LogUtil {

    private static String tag = "ZJLog";
    private static boolean enabled = false;

    public static void configure(Boolean enabled, String tag) {
        LogUtil.enabled = enabled;
        LogUtil.tag = tag;
    }

    public static void logTagged(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.d(tag, callerLocation() + msg);
    }

    public static void log(String msg) {
        if (!enabled) {
            return;
        }
        Log.d(tag, callerLocation() + msg);
    }

    private static String callerLocation() {
        String result = "";
        String callClassName = "";
        String callMethodName = "";
        String callLineNumber = "";
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        if (ste.length > 4) {
            callClassName = ste[4].getFileName();
            callMethodName = ste[4].getMethodName();
            callLineNumber = String.valueOf(ste[4].getLineNumber());
            result = "(" + callClassName + ":" + callLineNumber + ")" + '_' + callMethodName + " ";
        }
        return result;
    }

}
