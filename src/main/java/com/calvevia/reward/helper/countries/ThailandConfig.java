/*
 * Supplies Thailand settings: a fixed ratio, policy key and rule id, TRUEMONEY as the only payment
 * method, a gift point looked up remotely on each call, and four withdraw gifts.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ThailandConfig extends CountryConfig {
    public ThailandConfig() {
        super("th-TH");
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        // A new mutable list on each call, so callers may change it freely.
        List<PaymentMethod> methods = new ArrayList<>();
        methods.add(PaymentMethod.TRUEMONEY);
        return methods;
    }

    @Override
    public int getUnitRatio() {
        return 2000; // 泰铢比率
    }

    @Override
    public String getRuleSetPolicy() {
        return "thailand_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault("thailand_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getRuleId() {
        return 434;
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // Fixed-size list whose entries keep this written order, which is not sorted by amount:
        // 2000000, 4000000, 2000000, 3000000. Each entry has its own image, so the two 2000000
        // entries differ only in picture.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_th_gift_1, 2000000),
                createRewardItem(R.drawable.withdraw_th_gift_2, 4000000),
                createRewardItem(R.drawable.withdraw_th_gift_3, 2000000),
                createRewardItem(R.drawable.withdraw_th_gift_4, 3000000)
        );
    }

}
