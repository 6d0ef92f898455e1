/*
 * Supplies Argentina's values to CountryConfig: an es-AR locale for formatting, a fixed rule id
 * and policy key, a gift point read from remote config with a fallback, and PAGO as the only
 * payment method.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

class ArgentinaConfig extends CountryConfig {

    public ArgentinaConfig() {
        super("es-AR");
    }

    @Override
    public int getRuleId() {
        return 428;
    }

    @Override
    public String getRuleSetPolicy() {
        return "ar_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "ar_get_new_user_gift_point", "1800000");
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        methods.add(PaymentMethod.PAGO);
        return methods;
    }

    @Override
    public int getUnitRatio() {
        // At 600 coins per unit, the 2000000-coin gold tier gives 3333 units, and createRewardItem
        // raises its last digit 3 so 3335 is shown.
        return 600;
    }
}
