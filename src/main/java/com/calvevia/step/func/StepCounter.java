/*
 * Turns raw step detections into a step total and reports every change to an optional listener.
 * Detections count only after a streak forms: the tenth quick step adds all ten at once, and each
 * later step adds one. A pause longer than three seconds starts a new streak. setSteps overrides
 * the total and restarts streak tracking.
 */
package com.calvevia.step.func;

public class StepCounter implements com.prirato.strategy.base.step.StepDetectedListener {

    private StepDetector detector;
    private com.prirato.strategy.base.step.StepCountListener listener;

    private int streak = 0;
    private int steps = 0;
    private long lastTimeMillis = 0;
    private long currentTimeMillis = 0;

    /**
     * Registers itself with the detector it creates, so that detector's callbacks drive
     * onStepDetected.
     */
    public StepCounter() {
        detector = new StepDetector();
        detector.setListener(this);
    }

    public StepDetector getDetector() {
        return this.detector;
    }

    @Override
    public void onStepDetected() {
        // Called per detected step; steps only count once ten arrive at most 3 s apart

        this.lastTimeMillis = this.currentTimeMillis;
        this.currentTimeMillis = System.currentTimeMillis();

        // On the first call lastTimeMillis is 0, so the gap is huge and the streak always starts
        // at 1.
        if (this.currentTimeMillis - this.lastTimeMillis > 3000) {
            this.streak = 1;
        } else if (this.streak < 9) {
            this.streak++;
        } else if (this.streak == 9) {
            this.streak++;
            this.steps += this.streak;
            notifyListener();
        } else {
            steps++;
            notifyListener();
        }
    }

    public void setListener(com.prirato.strategy.base.step.StepCountListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onStepCountChanged(steps);
        }
    }

    /**
     * Clearing the streak and timestamps means the next detection starts a fresh streak, so the
     * next ten quick steps must arrive before anything is added to the new total.
     */
    public void setSteps(int steps) {
        this.steps = steps;
        this.streak = 0;
        this.lastTimeMillis = 0;
        this.currentTimeMillis = 0;
        notifyListener();
    }

}
