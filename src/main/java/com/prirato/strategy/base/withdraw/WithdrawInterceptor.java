/*
 * Each implementation is asked before a withdrawal proceeds. Answering false lets the withdrawal
 * continue past this link.
 */
package com.prirato.strategy.base.withdraw;

import androidx.fragment.app.FragmentActivity;

import com.calvevia.reward.activity.CashActivity;

/**
 * One link of the withdraw chain: true stops the withdrawal (the interceptor shows why).
 */
public interface WithdrawInterceptor {
    boolean shouldIntercept(CashActivity.WithdrawData data, FragmentActivity activity);
}
