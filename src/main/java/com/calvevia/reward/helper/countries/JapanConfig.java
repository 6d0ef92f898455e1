/*
 * Japan's CountryConfig has a lower fallback new-user gift point of 100000, uses PayPal payments,
 * and offers four Japan-specific gift tiers to every user.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class JapanConfig extends CountryConfig {

    public JapanConfig() {
        // The tag's language and region are ja and JP, which decide the currency and grouping. It
        // also carries a Japanese-calendar extension and a JP variant.
        super("ja-JP-u-ca-japanese-x-lvariant-JP");
    }

    @Override
    public int getRuleId() {
        return 431;
    }

    @Override
    public String getRuleSetPolicy() {
        return "japan_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "japan_get_new_user_gift_point", "100000");
    }

    @Override
    public int getUnitRatio() {
        // At 500 coins per unit the tiers show 4000, 6000, 10000 and 16000 units, none of them
        // rounded.
        return 500;
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_jp_gift_1, 2000000),
                createRewardItem(R.drawable.withdraw_jp_gift_2, 3000000),
                createRewardItem(R.drawable.withdraw_jp_gift_3, 5000000),
                createRewardItem(R.drawable.withdraw_jp_gift_4, 8000000)
        );
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        methods.add(PaymentMethod.PAYPAL);
        return methods;
    }
}
