/*
 * Supplies fixed Peru values through the CountryConfig overrides, with PAGO as the only payment
 * method. The gift point is the one value not fixed here: it is looked up in RemoteConfigManager
 * on every call, with "1800000" as the fallback argument.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

class PeruConfig extends CountryConfig {
    public PeruConfig() {
        super("es-PE");
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        // A new ArrayList is built on every call, so a caller may change the result without
        // affecting later calls.
        List<PaymentMethod> methods = new ArrayList<>();
        methods.add(PaymentMethod.PAGO);
        return methods;
    }

    @Override
    public int getUnitRatio() {
        return 16000; // 秘鲁索尔比率
    }

    @Override
    public String getRuleSetPolicy() {
        return "pe_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault("pe_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getRuleId() {
        return 426;
    }

}
