/*
 * Looks up the app's first install time through the context held by BaseApplication. It therefore
 * needs that context to be set in attachBaseContext or init first; before that, getAppContext
 * returns null.
 */
package com.calvevia.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calvevia.baselib.app.BaseApplication;

public class InstallTimeUtils {

    /**
     * The time (ms since epoch) the app was first installed; 0 when the package manager does not
     * know it.
     */
    public static long getInstallTime() {
        Context context = BaseApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
