package com.prirato.strategy.base.withdraw;

import androidx.fragment.app.FragmentActivity;

import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.reward.activity.CashActivity;

/**
 * 功能：余额不足时拦截，弹出余额不足弹窗
 */
public class BalanceInterceptor implements WithdrawInterceptor {
    /**
     * Returning true stops the withdrawal; a finishing activity stops it without showing a dialog.
     */
    @Override
    public boolean shouldIntercept(CashActivity.WithdrawData data, FragmentActivity activity) {
        // 如果activity销毁了，就不执行提现逻辑了
        if (activity.isFinishing()) {
            LogUtil.log("提现拦截 activity.isFinishing()");
            return true;
        }
        // A balance equal to the cost is allowed through.
        if (data.balance < data.cost) {
            LogUtil.log("提现拦截 data.balance < data.cost, data.balance = "
                    + data.balance + ", data.cost = " + data.cost);
            // 展示余额不足的弹窗
            CashActivity.DialogNotEnough dialog = new CashActivity.DialogNotEnough();
            // Needs the activity's fragment manager, which is why the finishing check comes first.
            dialog.show(activity.getSupportFragmentManager(), "not enough");
            // 拦截提现流程
            return true;
        } else {
            // 满足提现条件，不拦截，继续执行提现流程
            return false;
        }
    }
}
