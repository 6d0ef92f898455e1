/*
 * Carries no data. Each call stands for exactly one step, so listeners count the calls.
 */
package com.prirato.strategy.base.step;

/**
 * Told by StepDetector of each raw step it detects; StepCounter implements it.
 */
public interface StepDetectedListener {

    void onStepDetected();
}
