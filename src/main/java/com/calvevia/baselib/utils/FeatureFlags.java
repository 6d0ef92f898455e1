package com.calvevia.baselib.utils;

public class FeatureFlags {

    public static boolean isEnabled() {
        return false;
    }
}
