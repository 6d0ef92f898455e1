/*
 * Supplies Vietnam settings: a fixed ratio, policy key and rule id, MOMO as the only payment
 * method, and a gift point looked up remotely on each call. Its reward lists hold two entries, not
 * the four used by the other country files here.
 */
package com.calvevia.reward.helper.countries;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class VietnamConfig extends CountryConfig {
    public VietnamConfig() {
        super("vi-VN");
    }

    @Override
    public List<PaymentMethod> getPaymentMethods() {
        // A new mutable list on each call.
        List<PaymentMethod> methods = new ArrayList<>();
        methods.add(PaymentMethod.MOMO);
        return methods;
    }

    @Override
    public int getUnitRatio() {
        return 2; // 越南盾比率
    }

    @Override
    public String getRuleSetPolicy() {
        return "viet_nam_coin_rule_set_policy";
    }

    @Override
    public String getNewUserGiftPoint() {
        return RemoteConfigManager.getInstance().getStringOrDefault("viet_nam_get_new_user_gift_point", "1800000");
    }

    @Override
    public int getRuleId() {
        return 435;
    }

    @Override
    public List<WithdrawItem> getWithdrawGifts() {
        // Only two withdraw gifts, for 2000000 and 3000000.
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_vn_gift_1, 2000000),
                createRewardItem(R.drawable.withdraw_vn_gift_2, 3000000)
        );
    }

    @Override
    public List<WithdrawItem> getSpecialGoldOptions() {
        // Passes 0 where the other lists pass a drawable id; Android never assigns 0 to a
        // resource.
        return Arrays.asList(
                createRewardItem(0, 2000000),
                createRewardItem(0, 3000000)
        );
    }
}
