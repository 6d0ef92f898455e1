/*
 * Static helpers that read and write values in one private SharedPreferences file. Each write goes
 * through its own editor and commits synchronously on the calling thread. Each read returns the
 * caller's default when the key is absent.
 */
package com.calvevia.step.func;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * Every call looks the file up again by the same name, so all helpers share one store and keys
     * from different typed helpers can collide.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("com_example_step_share_prefs", Context.MODE_PRIVATE);
    }

    public static void setElapsedRealtime(Context context, long value) {
        // commit blocks until the value is written, and its success flag is discarded.
        getPrefs(context).edit().putLong("elapsed_realtime", value).commit();
    }

    public static long getElapsedRealtime(Context context) {
        // Returns 0 when nothing has been stored yet.
        return getPrefs(context).getLong("elapsed_realtime", 0);
    }

    /**
     * The Boolean is unboxed, so a null value throws NullPointerException; the same applies to the
     * default passed to getBoolean.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, Boolean value){
        return getPrefs(context).getBoolean(key, value);
    }

    public static void putFloat(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context,String key, float value) {
        return getPrefs(context).getFloat(key,value);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context,String key,int value) {
        return getPrefs(context).getInt(key, value);
    }

    public static void putString(Context context,String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String value) {
        return getPrefs(context).getString(key, value);
    }

}
