/*
 * Classifies the device by its smallest screen width in dp; a 320dp-wide phone counts as small,
 * while a 360dp one does not.
 */
package com.calvevia.baselib.utils;

import android.content.Context;

public class DeviceUtils {

    /**
     * A screen whose shorter side is under 360dp, for which the compact notification layouts are
     * used.
     */
    public static boolean isSmallScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 360;
    }
}
