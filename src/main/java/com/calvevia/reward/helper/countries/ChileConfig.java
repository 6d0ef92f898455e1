/*
 * Chile's CountryConfig uses an es-CL locale, PAGO payments with ACCOUNT and NAME fields, and its
 * own rule and gift-point keys, and it inherits the reward lists.
 */
package com.calvevia.reward.helper.countries;

import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

class ChileConfig extends CountryConfig {

    public ChileConfig() {
        super("es-Cl");
    }

    @Override
    public int getRuleId() {
        return 427;
    }

    @Override
    public String getRuleSetPolicy() {
        return "cl_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault(
                "cl_get_new_user_gift_point", "1800000");
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        methods.add(PaymentMethod.PAGO);
        return methods;
    }

    @Override
    public int getUnitRatio() {
        // At 80 coins per unit the inherited tiers give 25000, 37500, 62500 and 100000 units, all
        // ending in 0, so none is rounded.
        return 80;
    }
}
