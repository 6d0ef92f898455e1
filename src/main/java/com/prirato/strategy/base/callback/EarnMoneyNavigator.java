/*
 * Single-method interface that NavigatorManager stores and returns to callers.
 */
package com.prirato.strategy.base.callback;

public interface EarnMoneyNavigator {
    void jumpEarnMoneyFragment();
}
