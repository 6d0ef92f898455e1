/*
 * India's CountryConfig uses a hi-IN locale and always offers four gift tiers. Its rule-set policy
 * and gift-point remote keys are the brazil-prefixed ones.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.Arrays;
import java.util.List;

class IndiaConfig extends CountryConfig {

    public IndiaConfig() {
        super("hi-IN");
    }

    @Override
    public int getRuleId() {
        return 429;
    }

    @Override
    public String getRuleSetPolicy() {
        return "brazil_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "brazil_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 1000 coins per unit the tiers show 2000, 3000, 5000 and 8000 units; none ends in 1 to
        // 4, so none is rounded.
        return 1000;
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // Not gated by attribution, unlike the base method, so the list is non-null for every
        // user.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift_in_flipkart, 2000000),
                createRewardItem(R.drawable.withdraw_gift_in_flipkart, 3000000),
                createRewardItem(R.drawable.withdraw_gift_in_a_500, 5000000),
                createRewardItem(R.drawable.withdraw_gift_in_a_800, 8000000)
        );
    }

}
