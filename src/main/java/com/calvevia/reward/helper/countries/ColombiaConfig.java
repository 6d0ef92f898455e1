/*
 * Colombia's CountryConfig uses an es-CO locale and its own rule and gift-point keys, and it
 * inherits the PayPal method and the reward lists.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

class ColombiaConfig extends CountryConfig {

    public ColombiaConfig() {
        super("es-CO");
    }

    @Override
    public int getRuleId() {
        return 425;
    }

    @Override
    public String getRuleSetPolicy() {
        return "co_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "co_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 20 coins per unit, 2000000 coins shows as 100000 units with es-CO grouping.
        return 20;
    }
}
