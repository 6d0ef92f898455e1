/*
 * Reads and writes the app's default SharedPreferences. Every put uses commit, which saves
 * synchronously and returns whether it succeeded. putPrefixedString stores a value behind a
 * "____<today key>____" marker. getPrefixedString returns the default unless the stored value
 * carries today's marker, so these values last only until TimeUtil.getTodayKey changes. The int
 * and boolean variants build on this with decimal strings and 1 or 0.
 */
package com.calvevia.baselib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calvevia.baselib.app.BaseApplication;

public class PrefsUtils {
    public static boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread and returns false if the write fails.
        return editor.commit();
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = getPrefs();
        return prefs.getString(key, defaultValue);
    }


    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, defaultValue);
    }

    public static boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static Long getLong(String key, long defaultValue) {
        SharedPreferences prefs = getPrefs();
        // The primitive result is boxed into a Long.
        return prefs.getLong(key, defaultValue);
    }

    private static SharedPreferences getPrefs() {
        // This needs BaseApplication's context, so no preference call works before the application
        // has set it up.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    public static int getIntFromString(String key, int defaultValue) {
        // A stored value that is not numeric, or one from an earlier day, comes back as
        // defaultValue.
        String stringValue = getPrefixedString(key, "" + defaultValue);
        return NumberUtils.parseIntOrDefault(stringValue, defaultValue);
    }

    public static void putIntAsString(String key, int value) {
        PrefsUtils.putPrefixedString(key, value + "");
    }

    public static String getPrefixedString(String key, String defaultValue) {
        String origin = getPrefs().getString(key, defaultValue);
        String prefix = "____" + TimeUtil.getTodayKey() + "____";
        // A missing key returns the default, which has no marker, and so falls to this branch as
        // well. For example, "____K____5" read on a day whose key is K gives "5", while on any
        // other day it gives the default.
        if (origin == null || !origin.startsWith(prefix)) {
            origin = defaultValue;
        } else {
            // Only the leading marker is removed, so the rest of the value is kept as written.
            origin = origin.replaceFirst(prefix, "");
        }
        return origin;
    }

    public static boolean putPrefixedString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        String prefix = "____" + TimeUtil.getTodayKey() + "____";
        String origin = prefix + value;
        editor.putString(key, origin); // 使用前缀标记字符串
        return editor.commit();
    }

    public static void putBooleanAsInt(String key, boolean value) {
        int v = value ? 1 : 0;
        PrefsUtils.putIntAsString(key, v);
    }

    public static boolean getBooleanFromInt(String key, boolean defaultValue) {
        // Any stored number other than 1, such as 2, reads as false.
        int v = getIntFromString(key, defaultValue?1:0);
        return v==1;
    }
}
