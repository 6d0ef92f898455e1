/*
 * Hands out ad placement keys in groups one to four, each taken from a default set or an alternate
 * set according to useAlternateKeys. Every getter first checks isRestricted. When that is true,
 * each getter returns an empty string instead of a key, except the two OrPlaceholder getters,
 * which return a fixed digit string. Several getters go through other getters. The four placement
 * getters at the end tie specific ad slots to a key group.
 */
package com.prirato.strategy.base.credentials;

import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.baselib.utils.RegionConfig;

public class ApiKeys {
    private static String defaultKey1 = "KEY_PLACEHOLDER_1";
    private static String defaultKey2 = "KEY_PLACEHOLDER_2";
    private static String defaultKey3 = "KEY_PLACEHOLDER_3";
    private static String defaultKey4 = "KEY_PLACEHOLDER_4";
    /**
     * These are public and non-final, so code elsewhere can replace the alternate set; the default
     * set is private.
     */
    public static String alternateKey1 = "KEY_PLACEHOLDER_1";
    public static String alternateKey2 = "KEY_PLACEHOLDER_2";
    public static String alternateKey3 = "KEY_PLACEHOLDER_3";
    public static String alternateKey4 = "KEY_PLACEHOLDER_4";
    /**
     * This is private and starts false, so each set-dependent getter returns the default key
     * unless the flag is changed.
     */
    private static boolean useAlternateKeys = false;

    /**
     * True once the region config has loaded or the feature flag is on; either one alone makes
     * every getter withhold its key.
     */
    public static boolean isRestricted() {
        return RegionConfig.regionConfigLoaded || FeatureFlags.isEnabled();
    }

    public static String getEmptyValue() {
        return isRestricted() ? "" : "";
    }

    /**
     * Delegates to the plain getter, so the restriction is checked twice; the result is the same
     * either way.
     */
    public static String getGroupFourKey() {
        return isRestricted() ? "" : getGroupFourKeyPlain();
    }

    public static String getGroupOneKey() {
        return isRestricted() ? "" : getGroupOneKeyDirect();
    }

    public static String getEmptyValueAlt() {
        return isRestricted() ? "" : getEmptyValue();
    }

    public static String getGroupFourKeyDirect() {
        return isRestricted() ? "" : (useAlternateKeys ? alternateKey4 : defaultKey4);
    }

    public static String getGroupOneKeyDirect() {
        return isRestricted() ? "" : (useAlternateKeys ? alternateKey1 : defaultKey1);
    }

    public static String getGroupFourKeyPlain() {
        return isRestricted() ? "" : (useAlternateKeys ? alternateKey4 : defaultKey4);
    }

    public static String getGroupOneKeyPlain() {
        return isRestricted() ? "" : (useAlternateKeys ? alternateKey1 : defaultKey1);
    }

    public static String getGroupThreeKey() {
        return isRestricted() ? "" : (useAlternateKeys ? alternateKey3 : defaultKey3);
    }

    public static String getGroupThreeKeyPlain() {
        return isRestricted() ? "" : (useAlternateKeys ? alternateKey3 : defaultKey3);
    }

    public static String getDefaultKeyOne() {
        return isRestricted() ? "" : defaultKey1;
    }

    public static String getDefaultKeyThree() {
        return isRestricted() ? "" : defaultKey3;
    }

    public static String getDefaultKeyOneAlt() {
        return isRestricted() ? "" : defaultKey1;
    }

    /**
     * When restricted, this returns the fixed digit string rather than an empty one, so callers
     * never get an empty value here.
     */
    public static String getKeyTwoOrPlaceholder() {
        return isRestricted() ? "1234567" : defaultKey2;
    }

    public static String getKeyThreeOrPlaceholder() {
        return isRestricted() ? "1234567" : defaultKey3;
    }

    public static String getDefaultKeyFour() {
        return isRestricted() ? "" : defaultKey4;
    }

    // alternate key 1, otherwise default key 3
    public static String getMixedKeyOneThree() {
        return isRestricted() ? "" : (useAlternateKeys ? alternateKey1 : defaultKey3);
    }

    public static String getGroupThreeAltKey() {
        return isRestricted() ? "" : (useAlternateKeys ? alternateKey3 : defaultKey3);
    }

    public static String getGroupFourKeyAlt() {
        return isRestricted() ? "" : getGroupFourKeyPlain();
    }

    public static String getGroupFourKeyLegacy() {
        return isRestricted() ? "" : (useAlternateKeys ? alternateKey4 : defaultKey4);
    }

    // interstitial: group three
    public static String getInterstitialPlacement() {
        return getGroupThreeKey();
    }

    // native banner: group one
    public static String getNativePlacement() {
        return getGroupOneKey();
    }

    // rewarded video of the outside-scene dialog: group four
    public static String getOutRvPlacement() {
        return getGroupFourKey();
    }

    // rewarded video that doubles a flip-card reward: group four
    public static String getFlipCardPlacement() {
        return getGroupFourKey();
    }
}
