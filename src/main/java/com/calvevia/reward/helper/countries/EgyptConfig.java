/*
 * Egypt's CountryConfig uses an ar-EG locale and its own rule and gift-point keys, and it inherits
 * all of its lists.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

public class EgyptConfig extends CountryConfig {
    public EgyptConfig() {
        super("ar-EG");
    }

    @Override
    public int getRuleId() {
        return 493;
    }

    @Override
    public String getRuleSetPolicy() {
        return "eg_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "eg_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 4000 coins per unit, the gold tiers show 500, 750, 1250 and 2000 units, none of them
        // rounded.
        return 4000;
    }
}
