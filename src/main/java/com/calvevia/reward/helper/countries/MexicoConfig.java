/*
 * Mexico's CountryConfig uses an es-MX locale and OXXO as its only payment method, and it inherits
 * the reward lists.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

class MexicoConfig extends CountryConfig {

    public MexicoConfig() {
        super("es-MX");
    }

    @Override
    public int getRuleId() {
        return 436;
    }

    @Override
    public String getRuleSetPolicy() {
        return "mexico_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "mexico_get_new_user_gift_point", "1800000");
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        // OXXO asks for NAME, PHONE and EMAIL, the only method here with three fields.
        methods.add(PaymentMethod.OXXO);
        return methods;
    }

    @Override
    public int getUnitRatio() {
        // 2000000 coins is 666 units, and because its last digit 6 is not rounded, 666.67 is
        // shown.
        return 3000;
    }

}
