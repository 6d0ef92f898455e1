package com.calvevia.baselib.utils;

import android.widget.Toast;

import com.calvevia.baselib.app.BaseApplication;

public class ToastUtils {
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
        try {
            // Cancelling first stops rapid calls from queueing toasts one after another.
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(BaseApplication.getAppContext(), charSequence, duration);
            currentToast.show();
        } catch (Exception e) {}
        return currentToast;
    }
}
