/*
 * Pure string mappings. sdkNameFromCode always yields a lower-case name and turns unparsable input
 * into the unknown name, while adTypeFromCode needs a non-null code.
 */
package com.prirato.strategy.base.tracking;

import com.calvevia.baselib.app.notaurusx.common.Network;

import java.util.Locale;

/**
 * Turns the numeric codes of ad impression reports into names: "47" is AppLovin MAX and "56"
 * TradPlus (the mediation SDKs), other numbers are Network ids; ad types are 1 banner,
 * 2 interstitial, 3 native and 4 rewarded.
 */
class SdkCodeMapper {
    static String sdkNameFromCode(String code) {
        // Both mediation codes are matched before parsing, so they never reach Network.fromId.
        if ("47".equals(code)) {
            return "max";
        }
        if ("56".equals(code)) {
            return "tradplus";
        }
        try {
            // Lower-cased with Locale.US so the result does not change with the device language.
            return Network.fromId(Integer.parseInt(code)).name().toLowerCase(Locale.US);
        } catch (NumberFormatException e) {
            return Network.UNKNOWN.name().toLowerCase(Locale.US);
        }
    }

    static String adTypeFromCode(String code) {
        // A null code throws NullPointerException at this switch. Any other unlisted string, for
        // example "5", gives "unknown".
        switch (code) {
            case "1":
                return "banner";
            case "2":
                return "interstitial";
            case "3":
                return "native";
            case "4":
                return "rewarded";
            default:
                return "unknown";
        }
    }
}
