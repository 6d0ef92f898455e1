/*
 * Shows one toast at a time through the application context, cancelling the previous toast before
 * showing the next one.
 */
package com.calvevia.baselib.utils;

import android.content.Context;
import android.widget.Toast;

import com.calvevia.baselib.app.BaseApplication;

public class ToastUtils {
    /**
     * This is set when the class loads, so BaseApplication must already have its context before
     * ToastUtils is first used.
     */
    private final static Context appContext = BaseApplication.getAppContext().getApplicationContext();
    /** 当前Toast */
    private static Toast currentToast;

    /**
     * Toast短提示
     *
     * @param msg 消息
     */
    public static void showShortToast(CharSequence msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast消息，先取消上一个
     */
    public static Toast showToast(CharSequence charSequence, int duration) {
        // Any exception, such as calling from a thread without a Looper, is swallowed. If makeText
        // throws, the returned toast is the previous one, which has already been cancelled.
        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(appContext, charSequence, duration);
            currentToast.show();
        } catch (Exception e) {}
        return currentToast;
    }
}
