/*
 * Gives screen sizes in pixels. The status bar height comes from the platform "status_bar_height"
 * dimension, and width and height come from the default display's metrics, which follow the
 * current rotation.
 */
package com.calvevia.baselib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    private static int getDimenByName(Context context, String dimenName) {
        int result = 0;
        try {
            int resourceId = context.getResources().
                    getIdentifier(dimenName, "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimension, and the result then
            // stays 0.
            if (resourceId > 0) {
                // Rescales from the app's density to the system density. For example, 48 px at an
                // app density of 2.0 with a system density of 3.0 gives 72. When the two densities
                // are equal, the value is unchanged.
                result = Math.round(context.getResources().getDimensionPixelSize(resourceId)
                        * Resources.getSystem().getDisplayMetrics().density
                        / context.getResources().getDisplayMetrics().density
                );
            }
        } catch (Resources.NotFoundException e) {
            //if the system does not have the named resource, we do nothing but return 0
        }

        return result;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimenByName(context, "status_bar_height");
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

}
