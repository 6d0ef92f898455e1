package com.prirato.strategy.base.user;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads and writes this under the prefs key "user_info", so changing a SerializedName orphans
 * data already stored.
 */
public class CachedUserInfo {
    @SerializedName("id")
    public String userId; // 用户id
    @SerializedName("name")
    public String userName; // 用户名称
    @SerializedName("avatar")
    public String avatar; // 用户头像url
    @SerializedName("coin")
    public int coin; // 用户金币
    @SerializedName("cash")
    public double cash; // 用户现金
    @SerializedName("country_id")
    public String countryId; // 用户所在国家
}
