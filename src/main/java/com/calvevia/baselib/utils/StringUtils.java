/*
 * Counts null or zero-length text as empty. Whitespace-only text, such as " ", is not empty.
 */
package com.calvevia.baselib.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        return null == str || 0 == str.length();
    }
}
