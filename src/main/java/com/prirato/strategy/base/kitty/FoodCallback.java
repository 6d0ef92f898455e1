/*
 * Callback that takes an integer result through onFood or a no-argument signal through onEmpty;
 * the adapter makes onEmpty optional.
 */
package com.prirato.strategy.base.kitty;

public interface FoodCallback {
    abstract class FoodCallbackAdapter implements FoodCallback {

        @Override
        public void onEmpty() {

        }
    }

    void onFood(int newFoodNum);

    void onEmpty();
}
