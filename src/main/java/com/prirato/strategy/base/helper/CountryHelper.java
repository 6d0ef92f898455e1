/*
 * Resolves earning values from the CountryConfig of a country: the stored user's country for the
 * gift point and the rules key, or an explicit one for currency and formatting. It also loads the
 * built-in rules JSON from the app's assets when no remote rules exist.
 */
package com.prirato.strategy.base.helper;

import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.utils.NumberUtils;
import com.calvevia.baselib.utils.RegionConfig;
import com.calvevia.reward.helper.countries.CountryConfig;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Country-dependent values of the earning side, read from the user's CountryConfig.
 */
public class CountryHelper {

    /** Built-in rules config used when the remote one is missing. */
    private static final String DEFAULT_RULES_ASSET = "coin_rules_default.json";

    private static CountryConfig current() {
        // Looks up the config on every call, so a change of the stored country applies to the next
        // call.
        return CountryConfig.forCountry(UserInfoStore.getCountryCode());
    }

    /**
     * Coins below which the new-user gift is still offered.
     */
    public static int getNewUserGiftPoint() {
        // 1800000 is passed as the fallback when the country's value is not a parsable number.
        return NumberUtils.parseIntOrDefault(current().getNewUserGiftPoint(), 1800000);
    }

    /**
     * The remote config key that holds the country's rules config.
     */
    public static String getRulesConfigKey() {
        return current().getRuleSetPolicy();
    }

    /**
     * The built-in rules config JSON.
     */
    public static String getDefaultRulesJson() {
        // try-with-resources closes the asset stream. Any IO error, including a missing asset,
        // returns "", which callers must treat as having no built-in config.
        try (InputStream in = BaseApplication.getAppContext().getAssets().open(DEFAULT_RULES_ASSET)) {
            return StreamUtils.readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The channel's test country replaces the server's when its switch is on.
     */
    public static boolean isCountryOverrideEnabled() {
        // Reads the static flag on each call, so a change takes effect at once.
        return RegionConfig.enabledFlag;
    }

    /**
     * Coins worth one unit of the country's currency.
     */
    public static int getUnitRatio(String country) {
        // This and the next two methods take an explicit country instead of the stored user's.
        return CountryConfig.forCountry(country).getUnitRatio();
    }

    /**
     * The country's currency symbol.
     */
    public static String getCurrencyUnit(String country) {
        return CountryConfig.forCountry(country).getCurrencySymbol();
    }

    /**
     * Coins with the country's digit grouping.
     */
    public static String formatCoins(String country, int coins) {
        return CountryConfig.forCountry(country).formatCoins(coins);
    }
}
