/*
 * Supplies Saudi Arabia settings: a fixed ratio, policy key and rule id, plus a gift point read
 * from RemoteConfigManager on each call. getPaymentMethods is not overridden, so the CountryConfig
 * version applies.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

public class SaudiArabiaConfig extends CountryConfig {
    public SaudiArabiaConfig() {
        super("ar-SA");
    }

    @Override
    public int getUnitRatio() {
        return 20000; // 沙特里亚尔比率
    }

    @Override
    public String getRuleSetPolicy() {
        return "sa_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault("sa_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getRuleId() {
        return 522;
    }
}
