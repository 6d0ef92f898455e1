package com.prirato.strategy.base.withdraw;

import androidx.fragment.app.FragmentActivity;

import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.reward.activity.CashActivity;

/**
 * 功能：达到两天排队时间进行拦截，弹出时间倒计时弹窗
 */
public class CountdownInterceptor implements WithdrawInterceptor{
    /**
     * 172 800 000 ms is 48 hours, and each retry counts as one extra hour. For example, 10 hours
     * elapsed with 2 retries gives 12 hours, so the dialog counts down the remaining 36 hours.
     */
    @Override
    public boolean shouldIntercept(CashActivity.WithdrawData data, FragmentActivity activity) {
        // 如果activity销毁了，就不执行提现逻辑了
        if (activity.isFinishing()) {
            LogUtil.log("activity.isFinishing(), 终止执行");
            return true;
        }
        // 根据当前时间和用户输入手机号码/银行卡信息的时间，计算时间间隔
        long diff = (System.currentTimeMillis() - data.timestamp) + data.retryCount * 3600000L;
        // 对比时间，若时间在两天内，则弹出时间倒计时弹窗。否则，通过不拦截掉后续提现逻辑。
        if (diff < 172800000L) {
            LogUtil.log("diff = " + diff +
                    ", MAX_WAIT_TIME_AFTER_FILL_INFO = 172800000" +
                    ", curWatchVideoCount_countdown = " + data.retryCount);
            // 展示倒计时时间的弹窗
            new CountdownDialog(activity, (172800000L - diff)).show();
            // 拦截后续提现流程
            return true;
        } else {
            // 不拦截，继续执行提现流程
            return false;
        }
    }
}
