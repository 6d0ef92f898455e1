/*
 * Korea's CountryConfig uses a ko-KR locale. Gold options behave exactly as in the base, and four
 * Korea-specific gift tiers are offered regardless of attribution.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.Arrays;
import java.util.List;

class KoreaConfig extends CountryConfig {

    public KoreaConfig() {
        super("ko-KR");
    }

    @Override
    public int getRuleId() {
        return 430;
    }

    @Override
    public String getRuleSetPolicy() {
        return "ko_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "ko_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 50 coins per unit the tiers are 40000, 60000, 100000 and 160000 units, none of them
        // rounded.
        return 50;
    }

    @Override
    public List<WithdrawItem> getGoldOptions() {
        // Delegates to the base, so organic users get null here.
        return super.getGoldOptions();
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // Built on each call with Arrays.asList, so the returned list has a fixed size and cannot
        // grow or shrink.
        return Arrays.asList(
                createRewardItem(R.drawable.korea_gift_4, 2000000),
                createRewardItem(R.drawable.korea_gift_6, 3000000),
                createRewardItem(R.drawable.korea_gift_10, 5000000),
                createRewardItem(R.drawable.korea_gift_16, 8000000)
        );
    }
}
