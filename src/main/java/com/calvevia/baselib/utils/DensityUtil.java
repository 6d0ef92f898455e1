package com.calvevia.baselib.utils;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return applyDensity(dpValue, scale);
    }

    public static int applyDensity(float dpValue, float scale) {
        return (int) (dpValue * scale + 0.5f);
    }
}
