package com.calvevia.baselib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class RegionConfig {

    public static Boolean regionConfigLoaded = false;

    public static String countryCode = "JP";
    public static String languageCode = "ja";
    public static boolean enabledFlag = false;

    /**
     * An empty channel string, or one with fewer than three fields, leaves the JP/ja/false
     * defaults in place. Only a string with all three fields marks the config loaded.
     */
    public static void loadRegionConfig(Context context) {
        String channelInfo = com.bytedance.hume.readapk.HumeSDK.getChannel(context);
        if (TextUtils.isEmpty(channelInfo)) {
            regionConfigLoaded = false;
        } else {
            // 格式：国家,语言,开关("1"为开)
            String[] parts = channelInfo.split(",");
            if (parts.length < 3) return;
            regionConfigLoaded = true;
            countryCode = parts[0];
            languageCode = parts[1];
            // Any value other than exactly "1" leaves the flag off.
            enabledFlag = TextUtils.equals("1", parts[2]);

            // Saving makes later LocaleUtils calls override the device locale with these codes.
            LocaleUtils.saveLocale(new Locale(languageCode, countryCode));
        }

    }
}
