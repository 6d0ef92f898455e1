/*
 * Supplies Turkey settings: the ratio, policy key and rule id are fixed, and the gift point is
 * looked up in RemoteConfigManager on each call. Payment methods and reward lists are not
 * overridden, so they come from CountryConfig.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

class TurkeyConfig extends CountryConfig {
    public TurkeyConfig() {
        super("tr-TR");
    }

    @Override
    public int getUnitRatio() {
        return 5000; // 土耳其里拉比率
    }

    @Override
    public String getRuleSetPolicy() {
        return "turkish_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault("turkish_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getRuleId() {
        return 433;
    }

}
