/*
 * Supplies Philippines settings through CountryConfig overrides: fixed values, a gift-point string
 * looked up in RemoteConfigManager on each call, and two four-entry reward lists. Each list entry
 * is built by createRewardItem from a drawable and an amount.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PhilippinesConfig extends CountryConfig {
    public PhilippinesConfig() {
        super("phi-PH");
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        // A new mutable list on each call, holding only GCASH.
        List<PaymentMethod> methods = new ArrayList<>();
        methods.add(PaymentMethod.GCASH);
        return methods;
    }

    @Override
    public int getUnitRatio() {
        return 1000; // 菲律宾比索比率
    }

    @Override
    public String getRuleSetPolicy() {
        return "phl_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        // Looked up on each call rather than stored, with "1800000" as the fallback argument.
        return RemoteConfigManager.getInstance().getStringOrDefault("phl_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getRuleId() {
        return 432;
    }

    @Override
    public List<WithdrawItem> getSpecialGoldOptions() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries. All four
        // special options share the amount 2000000 and differ only in image.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift_globe, 2000000),
                createRewardItem(R.drawable.withdraw_gift_sun, 2000000),
                createRewardItem(R.drawable.withdraw_gift_pldt, 2000000),
                createRewardItem(R.drawable.withdraw_gift_smart, 2000000)
        );
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // Amounts rise with each entry: 2000000, 3000000, 5000000, 8000000.
        return Arrays.asList(
                createRewardItem(R.drawable.phi_gift_2000, 2000000),
                createRewardItem(R.drawable.phi_gift_3000, 3000000),
                createRewardItem(R.drawable.phi_gift_5000, 5000000),
                createRewardItem(R.drawable.phi_gift_8000, 8000000)
        );
    }
}
