/*
 * Indonesia's CountryConfig uses an id-ID locale, DANA and OVO as payment methods, two special
 * gold tiers, and two gift tiers offered to every user.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class IndonesiaConfig extends CountryConfig {

    public IndonesiaConfig() {
        super("id-ID");
    }

    @Override
    public int getRuleId() {
        return 439;
    }

    @Override
    public String getRuleSetPolicy() {
        return "indonesia_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "indonesia_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getUnitRatio() {
        // At 10 coins per unit, 2000000 and 3000000 coins show as 200000 and 300000 units.
        return 10;
    }

    @Override
    public List<WithdrawItem> getSpecialGoldOptions() {
        // Both tiers pass 0 as the icon resource, whereas the base version of this method returns
        // null.
        return Arrays.asList(
                createRewardItem(0, 2000000),
                createRewardItem(0, 3000000)
        );
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // Replaces the base list and drops its organic check.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift1, 2000000),
                createRewardItem(R.drawable.withdraw_gift_2, 3000000)
        );
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        // DANA asks only for PHONE, while OVO asks for NAME then PHONE.
        methods.add(PaymentMethod.DANA);
        methods.add(PaymentMethod.OVO);
        return methods;
    }
}
