/*
 * Single-method callback: implementers receive the whole total on each call, not the change since
 * the last one.
 */
package com.prirato.strategy.base.step;

/**
 * Told by StepCounter of its running step total; StepCountService listens.
 */
public interface StepCountListener {

    void onStepCountChanged(int totalSteps);
}
