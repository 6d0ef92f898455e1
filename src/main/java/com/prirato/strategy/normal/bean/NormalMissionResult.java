/*
 * Plain holder of a coin balance, set by the constructor, but public and writable afterwards.
 */
package com.prirato.strategy.normal.bean;

/**
 * The answer to a finished mission: the balance after its coins.
 */
public class NormalMissionResult {
    public int currentCoin;

    public NormalMissionResult(int currentCoin) {
        this.currentCoin = currentCoin;
    }
}
