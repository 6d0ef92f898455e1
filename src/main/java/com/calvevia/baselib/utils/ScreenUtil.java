package com.calvevia.baselib.utils;

import android.content.Context;

public class ScreenUtil {


    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
