package com.prirato.strategy.base.withdraw;

import androidx.fragment.app.FragmentActivity;

import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.reward.activity.CashActivity;

/**
 * 功能：银行提现排队时拦截，弹出排队弹窗
 */
public class BankQueueInterceptor implements WithdrawInterceptor{
    @Override
    public boolean shouldIntercept(CashActivity.WithdrawData data, FragmentActivity activity) {
        // 如果activity销毁了，就不执行提现逻辑了
        if (activity.isFinishing()) {
            LogUtil.log("拦截器拦截 activity.isFinishing()");
            return true;
        }
        // 计算要展示的排队数字，此处会根据时间进行减数
        int bankQueueNum = calculateQueueNum(data.sequence, data.timestamp);
        if (bankQueueNum <= 0) {  // 排队值不大于0
            // 不拦截，执行提现流程
            return false;
        } else {
            LogUtil.log("data.bankQueueNum = " + bankQueueNum);
            // 展示剩余排队的dialog
            new BankWaitDialog(activity, bankQueueNum).show();
            // 拦截后续的提现流程
            return true;
        }
    }

    /**
     * 根据当前时间和用户输入信息时的时间进行计算，得出排队值需要减少的数值之后，
     * 用原来的数值减去当前需要减少的数值，得出当前应该显示的排队值
     */
    private int calculateQueueNum(int sequence, long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // 8 640 000 000 ms is 100 days: elapsedShare is the share of them that has passed, so the queue
        // shrinks evenly over 100 days. For 30 days elapsed, queueNum is 70% of sequence.
        double elapsedShare = diff / 8640000000d;
        int queueNum = (int) (sequence - sequence * elapsedShare);
        int min = 3;
        LogUtil.log("diff = " + diff + ", 缩减百分比 = " + elapsedShare + ", 计算缩减的排队值 = " + queueNum + ", 最小的缩减值 = " + min);
        // The returned number is never below 3.
        return Math.max(min, queueNum);
    }
}
