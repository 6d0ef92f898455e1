/*
 * Supplies Spain settings: a fixed ratio, policy key and rule id, a gift point looked up remotely
 * on each call, and two four-entry reward lists. One of those lists depends on
 * AttributionManager's organic flag.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.Arrays;
import java.util.List;

class SpainConfig extends CountryConfig {
    public SpainConfig() {
        super("ca-ES");
    }

    @Override
    public int getUnitRatio() {
        return 50000; // 西班牙欧元比率
    }

    @Override
    public String getRuleSetPolicy() {
        return "sp_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault("sp_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getRuleId() {
        return 521;
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // All four withdraw gifts share one drawable and differ only in amount.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 2000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 3000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 5000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 8000000)
        );
    }

    @Override
    public List<WithdrawItem> getGoldOptions() {
        // Organic users get null rather than an empty list, so any caller must check for null
        // before iterating.
        if (AttributionManager.isOrganic()) {
            return null;
        }
        // Fixed-size list; ic_gold_01 is used for the two smallest amounts.
        return Arrays.asList(
                createRewardItem(R.drawable.ic_gold_01, 2000000),
                createRewardItem(R.drawable.ic_gold_01, 3000000),
                createRewardItem(R.drawable.ic_gold_02, 5000000),
                createRewardItem(R.drawable.ic_gold_03, 8000000)
        );
    }
}
