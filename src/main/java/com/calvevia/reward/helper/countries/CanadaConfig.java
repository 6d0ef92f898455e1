/*
 * Canada's CountryConfig uses an en-CA locale and PayPal as its payment method, and it offers four
 * gift tiers to every user.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CanadaConfig extends CountryConfig {

    public CanadaConfig() {
        super("en-CA");
    }

    @Override
    public int getRuleId() {
        return 424;
    }

    @Override
    public String getRuleSetPolicy() {
        return "ca_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "ca_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // With 50000 coins per unit, the four tiers convert to exactly 40, 60, 100 and 160 units.
        return 50000;
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        // PAYPAL requires NAME then EMAIL. The list is rebuilt on each call, so a caller may
        // change it without affecting others.
        methods.add(PaymentMethod.PAYPAL);
        return methods;
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // Overrides the base behaviour of returning null for non-organic users, so these tiers
        // show for every attribution.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 2000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 3000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 5000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 8000000)
        );
    }
}
