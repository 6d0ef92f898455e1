/*
 * Brazil's CountryConfig uses a pt-BR locale (language tags match case-insensitively) and its own
 * rule, policy and gift-point keys. It also has a gift list that replaces the inherited one.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.Arrays;
import java.util.List;

class BrazilConfig extends CountryConfig {

    public BrazilConfig() {
        super("pt-Br");
    }

    @Override
    public int getRuleId() {
        return 438;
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
        return 10000;
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // Unlike the base method, this list is returned to organic and non-organic users alike. At
        // 10000 coins per unit the tiers show 200 and 300 units, and none is rounded because each
        // ends in 0.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift_brazil_200, 2000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_300, 3000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 2000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 3000000)
        );
    }

}
