/*
 * Builds a configuration object from app resources read through ResourceReader, and returns null
 * when the app id resource is absent.
 */
package com.prirato.strategy.base.config;

import android.content.Context;

import com.prirato.strategy.base.resource.ResourceReader;

public class AppConfig {
    public int version;
    public boolean privacyMode;
    public String appId;
    public String imagexToken;
    public String[] imagexAuthCodes;

    public static AppConfig load(Context context) {
        AppConfig config = new AppConfig();
        // Only app_id is required; the other fields fall back to false, 0, null or an empty array
        // when their resources are missing.
        if((config.appId = ResourceReader.getResourceString(context, "app_id")) == null) {
            return null;
        }

        config.privacyMode = ResourceReader.getResourceBoolean(context, "privacy_mode");
        // A version resource that is not numeric makes parseInt throw out of load.
        config.version = ResourceReader.getResourceInt(context, "version");
        config.imagexToken = ResourceReader.getResourceString(context, "imagex_token");
        config.imagexAuthCodes = ResourceReader.getResourceStringArray(context, "imagex_encoded_auth_code");
        return config;
    }
}
