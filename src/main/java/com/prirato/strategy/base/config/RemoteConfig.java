/*
 * Reads three remote settings through RemoteConfigManager, each with a built-in default, and turns
 * them into typed values. A failure while reading or converting returns a fixed result instead of
 * passing the exception on.
 */
package com.prirato.strategy.base.config;

import android.text.TextUtils;

import com.calvevia.baselib.utils.GsonUtil;

public class RemoteConfig {
    private static RemoteConfig instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public FrequencyConfig getSwitchTabPolicy() {
        // Any exception, including a JSON parse failure, returns null, so callers must handle a
        // missing policy. The built-in default JSON has is_open 0, delay 3000 and times 2.
        try {
            String jsonStr = RemoteConfigManager.getInstance().getStringOrDefault("switch_tab_show_mix_policy", "{\"is_open\":0,\"delay\":3000,\"times\":2}");
            return GsonUtil.fromJson(jsonStr, FrequencyConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSplashSkipEnabled() {
        try {
            String remoteSkipStatus = RemoteConfigManager.getInstance().getStringOrDefault("splash_show_skip", "enable");
            // True only for the exact text "enable"; any other stored value turns the skip off,
            // while an exception turns it on.
            return TextUtils.equals(remoteSkipStatus, "enable");
        } catch (Exception e) {
            return true;
        }
    }

    public int getSplashSkipHideCount() {
        try {
            String hideCount = RemoteConfigManager.getInstance().getStringOrDefault("splash_skip_hide_count", "1");
            // A non-numeric value throws NumberFormatException and yields 1, the same as the
            // default.
            return Integer.parseInt(hideCount);
        } catch (Exception e) {
            return 1;
        }
    }

}
