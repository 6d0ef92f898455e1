/*
 * Malaysia's CountryConfig uses an ms-MY locale and PayPal payments. It offers two gift tiers to
 * every user, plus two special gold tiers alongside the inherited gold options.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MalaysiaConfig extends CountryConfig {

    public MalaysiaConfig() {
        super("ms-MY");
    }

    @Override
    public int getRuleId() {
        return 468;
    }

    @Override
    public String getRuleSetPolicy() {
        return "malaysia_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "malaysia_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 15000, 2000000 coins is 133 units, whose last digit 3 is raised so 135 is shown,
        // while 3000000 coins is exactly 200.
        return 15000;
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 2000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 3000000)
        );
    }

    @Override
    public List<WithdrawItem> getSpecialGoldOptions() {
        // The base returns null here; these two tiers reuse the ic_gold_01 icon.
        return Arrays.asList(
                createRewardItem(R.drawable.ic_gold_01, 2000000),
                createRewardItem(R.drawable.ic_gold_01, 3000000)
        );
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        // Builds a fresh list on each call; PAYPAL asks for NAME then EMAIL.
        methods.add(PaymentMethod.PAYPAL);
        return methods;
    }
}
