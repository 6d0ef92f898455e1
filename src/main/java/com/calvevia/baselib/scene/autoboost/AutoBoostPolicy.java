/*
 * Gson model for a remote auto-boost config: an on switch, a delay after install and a minimum gap
 * between shows (both in seconds, as StepAlarmActivity reads them), and a daily cap.
 */
package com.calvevia.baselib.scene.autoboost;

import com.google.gson.annotations.SerializedName;

public class AutoBoostPolicy {
    @SerializedName("enable")
    public boolean enabled;

    @SerializedName("activeDelay")
    public long activeDelay;

    @SerializedName("activeInterval")
    public long activeInterval;

    @SerializedName("dailyMaxCount")
    public int dailyMaxCount;
}
