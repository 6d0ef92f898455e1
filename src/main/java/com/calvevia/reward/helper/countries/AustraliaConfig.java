/*
 * Supplies Australia's values to CountryConfig with an en-AU locale, while payment methods and
 * reward lists are inherited.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

class AustraliaConfig extends CountryConfig {

    public AustraliaConfig() {
        super("en-AU");
    }

    @Override
    public int getRuleId() {
        return 506;
    }

    @Override
    public String getRuleSetPolicy() {
        return "au_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "au_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 45000, 2000000 coins is 44 units, which is shown as 45 after rounding, while 3000000
        // coins is 66 units and is shown unrounded as 66.67.
        return 45000;
    }

}
