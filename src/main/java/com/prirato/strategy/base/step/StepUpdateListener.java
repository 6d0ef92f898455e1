package com.prirato.strategy.base.step;

/**
 * Registered with StepCountService.registerListener; told of today's step count on every change.
 */
public interface StepUpdateListener {

    /**
     * @param step        today's steps
     * @param historyStep today's steps before this change
     */
    void onStepChanged(int step, int historyStep);
}
