/*
 * Germany's CountryConfig uses a de-DE locale. Gold options are null for organic users, as in the
 * base, while the four gift tiers are returned to every user.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.Arrays;
import java.util.List;

class GermanyConfig extends CountryConfig {
    public GermanyConfig() {
        super("de-DE");
    }

    @Override
    public int getRuleId() {
        return 521;
    }

    @Override
    public String getRuleSetPolicy() {
        return "de_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "de_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 50000 coins per unit the tiers show 40, 60, 100 and 160 units, formatted with de-DE
        // grouping and currency symbol.
        return 50000;
    }

    @Override
    public List<WithdrawItem> getGoldOptions() {
        // Organic users get null rather than an empty list, and non-organic users get the four
        // ic_gold tiers.
        if (AttributionManager.isOrganic()) {
            return null;
        }
        return Arrays.asList(
                createRewardItem(R.drawable.ic_gold_01, 2000000),
                createRewardItem(R.drawable.ic_gold_01, 3000000),
                createRewardItem(R.drawable.ic_gold_02, 5000000),
                createRewardItem(R.drawable.ic_gold_03, 8000000)
        );
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // There is no attribution check here, so organic users, who get no gold options, still see
        // these gifts.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 2000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 3000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 5000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 8000000)
        );
    }
}
