/*
 * Plain data holder for a count and a label, set and read through getters and setters; they start
 * as 0 and null.
 */
package com.prirato.strategy.base.model;

public class DataBean {

    private int count;
    private String label;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
