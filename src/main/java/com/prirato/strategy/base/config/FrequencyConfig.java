/*
 * Gson-mapped switch settings read from JSON by their serialized names: is_open, delay and times.
 */
package com.prirato.strategy.base.config;

import com.google.gson.annotations.SerializedName;

public class FrequencyConfig {
    /**
     * 该开关是否开启
     */
    @SerializedName("is_open")
    public int isOpen;

    @SerializedName("delay")
    public long delay;

    @SerializedName("times")
    public int times;
}
