package com.prirato.strategy.normal.bean;

/**
 * The answer to a finished mission: the coins it credited and the balance after them.
 */
public class NormalMissionResult {
    public int coinDelta;
    public int currentCoin;

    public NormalMissionResult(int coinDelta, int currentCoin) {
        this.coinDelta = coinDelta;
        this.currentCoin = currentCoin;
    }
}
