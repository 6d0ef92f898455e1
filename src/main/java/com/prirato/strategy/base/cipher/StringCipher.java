/*
 * decode is the identity: callers get back the same string they pass, null included.
 */
package com.prirato.strategy.base.cipher;

/**
 * Where the app's hidden texts pass. No decoder is part of this project: decode hands back the
 * text it is given.
 */
public class StringCipher {
    public static String decode(String text) {
        return text;
    }
}
