/*
 * Holds only getters, so both values stay at their initial ones for the whole process.
 */
package com.prirato.base.utils;

/**
 * The key and iv of the DataFlyer v3 event encryption. None is given in this build, so both read
 * empty.
 */
public class ConfHelper {
    private static String v3EventKey = "";
    private static String v3EventIv = "";

    public static String getV3EventKey() {
        return v3EventKey;
    }

    public static String getV3EventIv() {
        return v3EventIv;
    }
}
