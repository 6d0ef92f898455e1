package com.prirato.strategy.normal.bean;

/**
 * The answer to a finished mission: the coins it credited and the balance after them.
 */
public class NormalMissionResult {
    public String taskId;
    public int coinDelta;
    public int currentCoin;

    public NormalMissionResult(String taskId, int coinDelta, int currentCoin) {
        this.taskId = taskId;
        this.coinDelta = coinDelta;
        this.currentCoin = currentCoin;
    }
}
