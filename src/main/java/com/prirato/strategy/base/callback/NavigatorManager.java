/*
 * Holds one EarnMoneyNavigator in a lazily created singleton so one part of the app can register
 * it and another fetch it; clear drops both the navigator and the instance, so the next
 * getInstance starts empty.
 */
package com.prirato.strategy.base.callback;

public class NavigatorManager {
    private static NavigatorManager instance;
    private EarnMoneyNavigator navigator;

    public static NavigatorManager getInstance() {
        if (instance == null) {
            instance = new NavigatorManager();
        }
        return instance;
    }


    public EarnMoneyNavigator getNavigator() {
        return navigator;
    }


    public void setNavigator(EarnMoneyNavigator navigator) {
        this.navigator = navigator;
    }

    public void clear() {
        navigator = null;
        instance = null;
    }
}
