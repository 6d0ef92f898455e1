/*
 * Works out which entry of the languages_key resource array is the current app language, and from
 * that index gives the language key and display name. getLanguageIndex first seeds the
 * "key_current_language" preference from the configuration locale if it is empty, then looks up
 * the stored code by position. getCurrentLanguageKey and getCurrentLanguageName both call it, and
 * fall back to English when it returns -1. For "zh", the country that LocaleUtils saved must also
 * match the languages_city entry at the same position.
 */
package com.calvevia.baselib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calvevia.baselib.R;
import com.calvevia.baselib.app.BaseApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageUtils {

    /**
     * Display name used when getLanguageIndex returns -1; it pairs with the "en" key from
     * getDefaultLanguage.
     */
    private static final int defaultLanguageNameRes = R.string.language_en;

    public static int getLanguageIndex(Context context) {
        // On the very first call the preference is empty, so it is filled from the current
        // configuration locale's language before being read.
        String key = PrefsUtils.getString("key_current_language", "");
        if (TextUtils.isEmpty(key)) {
            Locale locale = LocaleUtils.getCurrentLocale(context);
            PrefsUtils.putString("key_current_language", locale.getLanguage());
        }
        // The "en" fallback applies only if the preference is still absent after the seeding
        // above.
        String code = PrefsUtils.getString("key_current_language", LanguageUtils.getDefaultLanguage());
        // languages_key and languages_city are read by the same index, so the two arrays must stay
        // the same length and order.
        List<String> supportCodes = Arrays.asList(context.getResources().getStringArray(R.array.languages_key));
        List<String> supportCities = Arrays.asList(context.getResources().getStringArray(R.array.languages_city));
        String country = LocaleUtils.getSavedCountry();
        // indexOf gives -1 for a code that is not in languages_key.
        int index = supportCodes.indexOf(code);
        //中文还需保存的国家与配置一致，否则视为不支持
        if(index >= 0 &&  TextUtils.equals(code, "zh")){
            // For example, if "zh" sits at index 3, languages_city[3] is "TW" and the saved
            // country is "CN", the result is -1 even though the code is listed.
            if(!TextUtils.equals(country, supportCities.get(index))){
                return -1;
            }
        }
        return index;
    }

    /**
     * Writes the preference only when the configuration's language differs from the stored one.
     */
    public static void saveCurrentLanguage(Context context) {
        Locale locale = LocaleUtils.getCurrentLocale(context);
        String key = PrefsUtils.getString("key_current_language", "");
        if (!TextUtils.equals(key, locale.getLanguage())) {
            PrefsUtils.putString("key_current_language", locale.getLanguage());
        }
    }

    public static String getCurrentLanguageKey() {
        Context context = BaseApplication.getAppContext();
        String[] keys = context.getResources().getStringArray(R.array.languages_key);
        int index = getLanguageIndex(context);
        String currentLanguage = getDefaultLanguage();
        // An index of -1 leaves the key at "en".
        if (index >= 0) {
            currentLanguage = keys[index];
        }
        return currentLanguage;
    }

    public static String getCurrentLanguageName() {
        Context context = BaseApplication.getAppContext();
        String[] languages = context.getResources().getStringArray(R.array.languages);
        int index = getLanguageIndex(context);
        String currentLanguage;
        if (index >= 0) {
            // The languages array is read at the same index as languages_key, so it must stay
            // aligned with it.
            currentLanguage = languages[index];
        } else {
            currentLanguage = context.getString(defaultLanguageNameRes);
        }

        return currentLanguage;
    }

    public static String getDefaultLanguage() {
        return "en";
    }

}
