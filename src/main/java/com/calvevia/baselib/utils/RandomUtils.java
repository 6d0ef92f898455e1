/*
 * Returns a random integer with both bounds included. For example, (1, 6) computes nextInt(6) + 1,
 * giving 1 to 6, and a reversed range throws.
 */
package com.calvevia.baselib.utils;

import java.util.Random;

public class RandomUtils {

    public static int randomInclusive(int start, int end) {
        if (end < start) {
            throw new IllegalArgumentException("start must less than end");
        }
        if (start == end) {
            return start;
        } else {
            return new Random().nextInt(end - start + 1) + start;
        }
    }

}
