package com.prirato.strategy.base.config;

import com.prirato.strategy.base.callback.EarnMoneyNavigator;

/**
 * Holds the navigator the host registers through setNavigator.
 */
public class NavigatorManager {
    private static NavigatorManager innstance;
    private EarnMoneyNavigator navigator;

    public static NavigatorManager getInstance() {
        if (innstance == null) {
            innstance = new NavigatorManager();
        }
        return innstance;
    }


    public EarnMoneyNavigator getNavigator() {
        return navigator;
    }


    public void setNavigator(EarnMoneyNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Drops the navigator and the singleton. The next getInstance returns a fresh instance with no
     * navigator.
     */
    public void clear() {
        navigator = null;
        innstance = null;
    }
}
