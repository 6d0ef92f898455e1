/*
 * Wraps android.util.Log so each message gets a prefix naming the calling class, method and source
 * line, read from the current thread's stack trace. Every public method first shortens the tag
 * with resolveTag, asks Log.isLoggable whether that tag logs at the level, and only then builds
 * the prefix, so a disabled level skips the stack walk. The stack helpers read fixed frame depths,
 * so they give the caller's frame only when reached through a public logging method.
 */
package com.prirato.strategy.base.log;

import android.util.Log;

import java.util.Locale;

public class LogUtils {
    private static boolean isLoggingEnabled() {
        return true;
    }

    /**
     * Log.isLoggable follows the per-tag level set on the device; a tag with no level set defaults
     * to INFO, so debug and verbose calls usually print nothing.
     */
    private static boolean isLoggable(String tag, int priority) {
        return Log.isLoggable(tag, priority);
    }

    public static void errorWithThrowable(String name, String description, Throwable e) {
        name = resolveTag(name);
        if (isLoggable(name, Log.ERROR)) {
            String logMessage = buildCallerPrefix();
            String tag = name;
            if (!isLoggingEnabled()) {
                tag = getCallerClassName();
            }
            Log.e(tag, logMessage + description, e);
        }
    }

    public static void debug(String name, String description) {
        name = resolveTag(name);
        if (isLoggable(name, Log.DEBUG)) {
            String logMessage = buildCallerPrefix();
            String tag = name;
            if (!isLoggingEnabled()) {
                tag = getCallerClassName();
            }
            Log.d(tag, logMessage + description);
        }
    }

    public static void error(String name, String description) {
        name = resolveTag(name);
        if (isLoggable(name, Log.ERROR)) {
            String logMessage = buildCallerPrefix();
            String tag = name;
            if (!isLoggingEnabled()) {
                tag = getCallerClassName();
            }
            Log.e(tag, logMessage + description);
        }
    }

    public static void verbose(String name, String description) {
        name = resolveTag(name);
        if (isLoggable(name, Log.VERBOSE)) {
            String logMessage = buildCallerPrefix();
            String tag = name;
            if (!isLoggingEnabled()) {
                tag = getCallerClassName();
            }
            Log.v(tag, logMessage + description);
        }
    }


    /**
     * Older Android versions reject tags over 23 characters in isLoggable, so longer names become
     * "baselib": a 30-character name is replaced, a 23-character one kept, and null passes through
     * unchanged.
     */
    private static String resolveTag(String name) {
        if (name == null || name.length() <= 23) {
            return name;
        }
        return "baselib";
    }

    /**
     * On Android, frames 0 and 1 belong to the stack-trace calls, 2 to this helper and 3 to the
     * public log method, so frame 4 is the caller; the result reads like "MainActivity.onCreate :
     * 42 ---> ".
     */
    private static String buildCallerPrefix() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return null;
        }
        if (stackTrace.length < 4) {
            return null;
        }
        // getOuterClassName is called from inside this method, one frame deeper, which is why it
        // reads frame 5 to reach the same caller.
        return String.format("%s.%s : %d ---> ", getOuterClassName(), stackTrace[4].getMethodName(), Integer.valueOf(stackTrace[4].getLineNumber()), Locale.CHINESE);
    }

    private static String getCallerClassName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null || stackTrace.length < 4) {
            return null;
        }
        String className = stackTrace[4].getClassName();
        if (className == null) {
            return null;
        }
        int lastDot = className.lastIndexOf(".");
        if (lastDot != -1) {
            className = className.substring(lastDot + 1);
        }
        int dollar = className.indexOf('$');
        if (dollar != -1) {
            return className.substring(0, dollar);
        }
        return className;
    }

    /**
     * Strips the package and any nested-class suffix, so com.example.Foo$Bar becomes Foo.
     */
    private static String getOuterClassName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return null;
        }
        if (stackTrace.length < 4) {
            return null;
        }
        String className = stackTrace[5].getClassName();
        if (className == null) {
            return null;
        }
        int lastDot = className.lastIndexOf(".");
        if (lastDot != -1) {
            className = className.substring(lastDot + 1);
        }
        int dollar = className.indexOf('$');
        if (dollar != -1) {
            return className.substring(0, dollar);
        }
        return className;
    }
}
