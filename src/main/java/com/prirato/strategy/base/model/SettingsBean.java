/*
 * Plain data holder for an enabled flag and a name; enabled starts false and name null until set.
 */
package com.prirato.strategy.base.model;

public class SettingsBean {

    private boolean enabled;
    private String name;
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
