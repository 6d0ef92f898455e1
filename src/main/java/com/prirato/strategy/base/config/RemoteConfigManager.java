/*
 * Reads remote configuration values as strings through RemoteConfigHelper, which init sets up
 * after starting Firebase, and turns them into booleans, a parsed AutoBoostPolicy and a country
 * check. Every string read falls back to a default when the value is empty or the lookup throws.
 * One flag comes instead from AppLog's A/B config.
 */
package com.prirato.strategy.base.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.google.firebase.FirebaseApp;
import com.calvevia.baselib.scene.autoboost.AutoBoostPolicy;
import com.calvevia.baselib.utils.GsonUtil;
import com.calvevia.baselib.utils.LogUtil;
import com.prirato.strategy.base.remoteconfig.RemoteConfigManager.RemoteConfigHelper;

public class RemoteConfigManager {
    private static RemoteConfigManager instance;

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a thrown lookup, a null and an empty
     * remote value all return defaultValue.
     */
    public String getStringOrDefault(String key, String defaultValue) {
        String value = "";
        try {
            value = RemoteConfigHelper.INSTANCE.getValue(key).asString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }


    public static RemoteConfigManager getInstance() {
        if (instance == null)
            instance = new RemoteConfigManager();
        return instance;
    }

    /**
     * Starts FirebaseApp before the remote config helper; an exception from either is discarded
     * without logging.
     */
    public void init(Application context) {
        try {
            FirebaseApp.initializeApp(context);
            initConfigSdk(context);
        } catch (Exception e) {
        }
    }

    /**
     * Passes the application context to the helper, then fetches and activates remote values; only
     * exceptions from the fetch are caught inside this method.
     */
    public void initConfigSdk(Context context) {
        RemoteConfigHelper.INSTANCE.init(context.getApplicationContext());
        try {
            RemoteConfigHelper.INSTANCE.fetchAndActivate(RemoteConfigManager::onConfigUpdated);
        } catch (Exception e) {
        }
    }

    private static void onConfigUpdated(boolean success) {

    }

    /**
     * A missing key gives GsonUtil an empty string; if parsing throws, the exception is printed
     * and null is returned.
     */
    public AutoBoostPolicy getAutoBoostConfig(String key) {
        try {
            String json = RemoteConfigManager.getInstance().getStringOrDefault(key, "");
            return GsonUtil.fromJson(json, AutoBoostPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Missing, empty or failing values count as true; any other text is true only if it equals
     * "true" ignoring case, so "yes" gives false.
     */
    public boolean getBoolean(String key) {
        try {
            String data = RemoteConfigManager.getInstance().getStringOrDefault(key, "true");
            return Boolean.parseBoolean(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isMaxNativeEnabled() {
        // Defaults to "empty" when AppLog has no value for the key; only an exact "a" turns the
        // flag on.
        String config = AppLog.getAbConfig("maxnative", "empty");
        LogUtil.log("lwinters ab2 = " + config);
        if (TextUtils.equals("a", config)) {
            return true;
        }
        LogUtil.log("lwinters final = false");
        return false;
    }

    /**
     * True only when the configured string contains countryId as a substring, for example "US"
     * within "US,GB"; an empty or missing list gives false, and exceptions are printed and also
     * give false.
     */
    public boolean isCountryEnabled(String countryId) {
        try {
            String countries = RemoteConfigManager.getInstance().getString("sophonx_enable_countries");
            boolean isEnable = false;
            if (!TextUtils.isEmpty(countries)) {
                if (countries.contains(countryId)) {
                    isEnable = true;
                }
            }
            LogUtil.log("countries = " + countries + ", countryId = " + countryId + ", isEnable = " + isEnable);
            return isEnable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
