/*
 * Supplies Russia settings through CountryConfig overrides. The ratio, policy key and rule id are
 * fixed values, the gift point is looked up in RemoteConfigManager on each call, and the withdraw
 * gifts are a fixed four-entry list.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class RussiaConfig extends CountryConfig {
    public RussiaConfig() {
        super("ru-RU");
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        // A new mutable list on each call, with QIWI first and then IO; callers see the entries in
        // that order.
        List<PaymentMethod> types = new ArrayList<>();
        types.add(PaymentMethod.QIWI);
        types.add(PaymentMethod.IO);
        return types;
    }

    @Override
    public String getRuleSetPolicy() {
        return "russia_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault("russia_get_new_user_gift_point", "1800000");
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // Fixed-size list in which each drawable is reused for two amounts: the first image for
        // 2000000 and 3000000, the second for 5000000 and 8000000.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift_russian, 2000000),
                createRewardItem(R.drawable.withdraw_gift_russian, 3000000),
                createRewardItem(R.drawable.withdraw_gift_russion_2, 5000000),
                createRewardItem(R.drawable.withdraw_gift_russion_2, 8000000)
        );
    }

    @Override
    public int getUnitRatio() {
        return 1000; // 俄罗斯卢布比率
    }

    @Override
    public int getRuleId() {
        return 437;
    }
}
