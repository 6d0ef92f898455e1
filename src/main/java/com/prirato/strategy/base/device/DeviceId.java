/*
 * Caches the app id from AppConfig in a static field and returns it, loading it on the first call
 * that supplies a context.
 */
package com.prirato.strategy.base.device;

import android.content.Context;
import android.text.TextUtils;

import com.prirato.strategy.base.config.AppConfig;

public final class DeviceId {
    private static String uuid;

    public static String getUuid(Context context) {
        // Without a context only the cached value is returned, which is still null before any call
        // with a context.
        if (context == null) {
            if ("00000000-0000-0000-0000-000000000000".equals(uuid)) {
                return "";
            }
            return uuid;
        }
        if (TextUtils.isEmpty(uuid)) {
            // the all-zero value marks a failed load and is reported as ""
            uuid = "00000000-0000-0000-0000-000000000000";
            try {
                // A missing app_id makes load return null, so the dereference throws and the catch
                // stores the sentinel; being non-empty, it stops any later retry.
                uuid = AppConfig.load(context).appId;
            }catch (Exception | Error ignored) {
                uuid = "00000000-0000-0000-0000-000000000000";
            }
        }
        if ("00000000-0000-0000-0000-000000000000".equals(uuid)) {
            return "";
        }
        return uuid;
    }

}
