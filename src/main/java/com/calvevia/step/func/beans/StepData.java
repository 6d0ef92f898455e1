/*
 * Plain holder for one day's table_step row, filled from the database and read by the step service
 * and by reports. The Object-typed fields let a report swap raw counts for converted Float values
 * in the same object, so readers must check the runtime type before casting.
 */
package com.calvevia.step.func.beans;

/**
 * One day's row of table_step. step holds an Integer from the database; the report replaces it
 * with a Float once converted to kcal, minutes or km, and stepsForHour likewise.
 */
public class StepData {

    /**
     * The yyyyMMdd day key, in the form StepCountService.getDayKey produces.
     */
    private int date;
    private Object step;
    /**
     * The day's active seconds; StepCountService multiplies this by 1000 when loading.
     */
    private int time;
    /**
     * The raw step counter reading saved with the row.
     */
    private int totalOfBoot;
    private int hasReboot;
    private float weight;
    private float height;
    private int target;
    private Object[] stepsForHour;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public Object getStep() {
        return step;
    }

    public void setStep(Object step) {
        this.step = step;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotalOfBoot(int totalOfBoot) {
        this.totalOfBoot = totalOfBoot;
    }

    public void setHasReboot(int hasReboot) {
        this.hasReboot = hasReboot;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public Object[] getStepsForHour() {
        return stepsForHour;
    }

    public void setStepsForHour(Object[] stepsForHour) {
        this.stepsForHour = stepsForHour;
    }
}
