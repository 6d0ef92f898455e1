package com.prirato.strategy.base.step;

/**
 * Told by StepDetector of each raw step it detects; StepCounter implements it.
 */
public interface a_2 {

    void b();
}
