/*
 * Integer helpers that return a fallback value instead of throwing.
 */
package com.calvevia.baselib.utils;

import java.util.Random;

public class NumberUtils {
    /**
     * The range is half-open, [start, end). For example, (3, 7) yields 3 to 6. An empty, reversed
     * or overflowed range, such as Integer.MIN_VALUE to 1, returns the smaller bound.
     */
    public static int randomBetween(int start, int end) {
        int range = end - start;
        int value = 0;
        try {
            if (range <= 0) {
                value = Math.min(start, end);
            } else {
                Random random = new Random();
                value = random.nextInt(range) + start;
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = Math.min(start, end);
        }
        return value;
    }

    /**
     * A null or non-numeric string, such as "12a", throws NumberFormatException here, so
     * defaultValue is returned.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
