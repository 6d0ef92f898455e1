/*
 * The fallback that forCountry returns for any code it does not list, including null. It formats
 * as en-US and reads the unprefixed remote keys.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

class DefaultConfig extends CountryConfig {

    public DefaultConfig() {
        super("en-US");
    }

    @Override
    public int getRuleId() {
        return 422;
    }

    @Override
    public String getRuleSetPolicy() {
        return "coin_rule_set_policy_2";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 60000, 2000000 coins is 33 units, whose last digit 3 is raised so 35 is shown.
        return 60000;
    }
}
