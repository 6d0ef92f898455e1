/*
 * Reads JSON settings from the remote config store and parses them with GsonUtil into rules,
 * sequence and coupon objects. Each loader catches every exception, prints its stack trace and
 * returns null, so callers must check for null rather than catch errors. The rules loaders pair a
 * remote entry keyed by CountryHelper with built-in default JSON from CountryHelper, and
 * RewardConfigManager calls them to refill its caches. Nothing is cached here: every call reads
 * and parses again.
 */
package com.calvevia.reward.manager;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.calvevia.baselib.utils.GsonUtil;
import com.prirato.strategy.base.config.ActConfig;
import com.prirato.strategy.base.config.CountrySupportConfig;
import com.prirato.strategy.base.config.ProductItem;
import com.prirato.strategy.base.config.RulesConfig;
import com.prirato.strategy.base.helper.CountryHelper;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.List;

public class ConfigLoader {

    /**
     * Single shared instance, created on the first getInstance call; the class keeps no other
     * state.
     */
    private static ConfigLoader instance;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /**
     * 从远程配置读取并解析 RulesConfig，失败时返回 null
     */
    public RulesConfig loadConfig() {
        try {
            // The key is the country's rules config key, so each country reads its own remote entry.
            // Parse exceptions are swallowed and give null.
            String json = RemoteConfigManager.getInstance().getStringOrDefault(CountryHelper.getRulesConfigKey(), "");
            return GsonUtil.fromJson(json, RulesConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析默认的 RulesConfig，失败时返回 null
     */
    public RulesConfig loadDefaultConfig() {
        try {
            // Parses the built-in default rules as RulesConfig
            // JSON. Exceptions give null.
            String json = CountryHelper.getDefaultRulesJson();
            return GsonUtil.fromJson(json, RulesConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The type string picks the remote key, and each of the two known types has its own inline
     * default JSON holding an act_config list, used when the remote entry is absent. Any other
     * type leaves jsonStr empty, and that empty string is what gets parsed. Any exception gives
     * null.
     */
    public ActConfig getSequenceConfig(String type) {
        try {
            String jsonStr = "";
            switch (type) {
                case "CONFIG_TYPE_SPINNER":
                    jsonStr = RemoteConfigManager.getInstance().getStringOrDefault("spinner_sequence_config",
                        "{\"act_config\":[{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"1,1,-1\"}]" + "}");
                    break;

                case "CONFIG_TYPE_SCRATCH":
                    jsonStr = RemoteConfigManager.getInstance().getStringOrDefault("scratch_sequence_config",
                        "{\"act_config\":[{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"2,1,-1\"},{\"k\":\"1,1,-1\"},{\"k\":\"1,1,-1\"}]" + "}");
                    break;
            }

            return GsonUtil.fromJson(jsonStr, ActConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the product list of the first CountrySupportConfig whose supportCountries contains
     * the user's country code, so a later entry listing the same country is never reached. Gives
     * null when nothing matches, and also on any exception, such as a null parsed list or a null
     * supportCountries, either of which makes the loop throw.
     */
    public List<ProductItem> getCouponsForCountry() {
        try {
            String jsonStr = RemoteConfigManager.getInstance().getStringOrDefault("get_coupons_data_list","");
            // The TypeToken keeps the generic element type so Gson builds CountrySupportConfig
            // objects instead of untyped maps.
            List<CountrySupportConfig> listData = GsonUtil.fromJsonType(jsonStr, new TypeToken<List<CountrySupportConfig>>(){}.getType());
            String country = UserInfoStore.getCountryCode();
            Log.d("isNeedShowCouponsModule", "country = " + country);
            for (CountrySupportConfig item : listData) {
                if (item.supportCountries.contains(country)) {
                    return item.datas;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
