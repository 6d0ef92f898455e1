/*
 * Plain holder; the public fields and the getters expose the same values, and nothing here checks
 * them for null.
 */
package com.prirato.base.bean.user;

/**
 * The account the reward server keeps for this device.
 */
public class ROXUserInfo {
    public String id;
    public String name;
    public String avatar;
    public String countryCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
