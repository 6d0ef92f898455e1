/*
 * Wraps android.util.Log and tags each message with the caller's simple class name, method and
 * line, prefixed with "x_log:", so log calls need no tag of their own.
 */
package com.calvevia.baselib.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LogUtils {

    private static final String LOG_PREFIX_TAG = "x_log";

    private static String getCallerTag() {
        // Frame 0 is getCallerTag and frame 1 is the public log method, so frame 2 is that
        // method's caller. getCallerTag must therefore be called directly from a log method, or
        // the tag names the wrong frame.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[2]; // 根据调用层级获取元素
        String fullClassName = stackTraceElement.getClassName();
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1); // 截取最后一个点号后的部分
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        // For example, this produces "x_log:MainActivity.onCreate(L:42)". The line part can be
        // negative when the frame has no line information.
        String formattedTag = String.format(Locale.getDefault(), "%s.%s(L:%d)", className, methodName, lineNumber);
        if (!TextUtils.isEmpty(LOG_PREFIX_TAG)) {
            formattedTag = LOG_PREFIX_TAG + ":" + formattedTag;
        }
        return formattedTag;
    }

    public static void logDebug(String content) {
        Log.d(getCallerTag(), content);
    }

    public static void logError(String content, Throwable exception) {
        Log.e(getCallerTag(), content, exception);
    }

    public static void logInfo(String content) {
        Log.i(getCallerTag(), content);
    }
}
