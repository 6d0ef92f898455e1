/*
 * Lazily reads settings from the shared preferences file "prirato_config" through one process-wide
 * instance.
 */
package com.prirato.strategy.base.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the PriraTo layer (server urls and domains), kept in the shared
 * preferences file "prirato_config".
 */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String key, String defaultValue) {
        // The preferences are looked up on each call; a missing key returns defaultValue.
        SharedPreferences prefs = context.getSharedPreferences("prirato_config", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }
}
