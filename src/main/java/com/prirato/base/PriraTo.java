/*
 * Holds only static getters and no setters, so every caller reads the fields' initial values for
 * the life of the process.
 */
package com.prirato.base;

/**
 * Settings of the PriraTo reward SDK that the base params and the DataFlyer client send: app id,
 * test mode, platform id, withdraw extend info and channel. None is given in this build, so each
 * reads empty (test mode off).
 */
public class PriraTo {
    private static String appId = "";
    private static boolean testMode;
    private static String platformId = "";
    private static String wdExtendInfo = "";
    private static String channel = "";

    public static String getAppId() {
        return appId;
    }

    public static boolean getTestMode() {
        return testMode;
    }

    public static String getPlatformId() {
        return platformId;
    }

    public static String getWDExtendInfo() {
        return wdExtendInfo;
    }

    public static String getChannel() {
        return channel;
    }
}
