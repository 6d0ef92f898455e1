/*
 * decrypt returns its text argument untouched and never reads the key, so every key gives the same
 * result.
 */
package com.prirato.strategy.base.util;

/**
 * Where the encrypted remote-config defaults pass. No decoder is part of this project: decrypt
 * hands back the text it is given.
 */
public class CipherUtils {
    public static String decrypt(String key, String text) {
        return text;
    }
}
