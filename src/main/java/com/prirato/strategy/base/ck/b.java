package com.prirato.strategy.base.ck;

/**
 * Told by StepCounter of its running step total; StepCountService listens.
 */
public interface b {

    void a(int totalSteps);
}
