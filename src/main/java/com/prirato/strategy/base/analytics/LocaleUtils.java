/*
 * Picks the app's Locale from the current language key: "in", Java's legacy code for Indonesian,
 * gives id-ID, and anything else gives English.
 */
package com.prirato.strategy.base.analytics;

import android.text.TextUtils;

import com.calvevia.baselib.utils.LanguageUtils;

import java.util.Locale;

public class LocaleUtils {


    public static Locale getAppLocale() {
        if (isIndonesian()) {
            return new Locale("id", "ID");
        } else {
            return Locale.ENGLISH;
        }
    }

    public static boolean isIndonesian() {
        return TextUtils.equals("in", LanguageUtils.getCurrentLanguageKey());
    }

}
