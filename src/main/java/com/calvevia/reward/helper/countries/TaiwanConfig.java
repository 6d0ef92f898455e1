/*
 * Supplies Taiwan settings: each override returns a fixed value, except the gift point, which is
 * looked up in RemoteConfigManager on every call with "1800000" as the fallback.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

public class TaiwanConfig extends CountryConfig {
    public TaiwanConfig() {
        super("zh-TW");
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        // Built anew on each call; PAYPAL is the only entry.
        List<PaymentMethod> methods = new ArrayList<>();
        methods.add(PaymentMethod.PAYPAL);
        return methods;
    }

    @Override
    public int getUnitRatio() {
        return 2500; // 台湾元比率
    }

    @Override
    public String getRuleSetPolicy() {
        return "tw_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault("tw_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getRuleId() {
        return 492;
    }
}
