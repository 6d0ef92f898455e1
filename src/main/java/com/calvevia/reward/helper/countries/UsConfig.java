/*
 * The US CountryConfig shares DefaultConfig's en-US locale and 60000 ratio but has its own rule
 * and remote keys, and it builds gold options only for non-organic users.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.Arrays;
import java.util.List;

class UsConfig extends CountryConfig {
    public UsConfig() {
        super("en-US");
    }

    @Override
    public int getRuleId() {
        return 494;
    }

    @Override
    public String getRuleSetPolicy() {
        return "us_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "us_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 60000 the gold tiers compute 33, 50, 83 and 133 units. The three that end in 3 are
        // raised, so 35, 50, 85 and 135 are shown.
        return 60000;
    }

    @Override
    public List<WithdrawItem> getGoldOptions() {
        // Same gating as the base: organic users get null rather than an empty list.
        if (AttributionManager.isOrganic()) {
            return null;
        }
        return Arrays.asList(
                createRewardItem(R.drawable.ic_gold_01, 2000000),
                createRewardItem(R.drawable.ic_gold_01, 3000000),
                createRewardItem(R.drawable.ic_gold_02,5000000),
                createRewardItem(R.drawable.ic_gold_03,8000000)
        );
    }

}
