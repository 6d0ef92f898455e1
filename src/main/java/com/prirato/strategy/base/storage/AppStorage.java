/*
 * Groups static helpers that read the first line of a file at a path from PathResolver, start a
 * service with a bind fallback, and store or read strings in the default SharedPreferences.
 */
package com.prirato.strategy.base.storage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.prirato.strategy.base.paths.PathResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class AppStorage {
    
    public static String readFirstLine() {
        String firstLine = null;
        // Any failure is swallowed and yields null, including the NullPointerException from trim
        // when readLine hits end of file at once.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(PathResolver.resolve(""))))) {
            firstLine = reader.readLine().trim();
        } catch (Exception ignored) {
        }
        return firstLine;
    }

    public static void startServiceOrBind(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        try {
            // If startService throws, the same intent is bound instead, with flags 0 and a
            // connection whose callbacks do nothing.
            context.startService(intent);
        } catch (Exception e) {
            context.bindService(intent, new ServiceConnection() {
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                }

                public void onServiceDisconnected(ComponentName componentName) {
                }
            }, 0);
        }
    }

    public static void putString(Context context, String key, String value) {
        try {
            // apply writes asynchronously, and any exception or error is dropped, so the caller
            // never learns of a failure.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
        } catch (Exception | Error ignored) {
        }
    }

    public static String getString(Context context, String key) {
        // Returns null when the key has no stored value.
        return getStringOrDefault(context, key, null);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        // Unlike putString, this catches nothing, so failures reach the caller.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
