package com.calvevia.baselib.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler backgroundHandler = null;

    /**
     * 主线程执行
     */
    public synchronized static void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    public synchronized static void runOnMainDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    public synchronized static void removeFromMain(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public synchronized static void runInBackground(Runnable r) {
        runInBackgroundDelayed(r, 0);
    }

    public synchronized static void runInBackgroundDelayed(Runnable r, long delay) {
        // one shared background thread, created lazily
        if (backgroundHandler == null) {
            HandlerThread backgroundThread = new HandlerThread("background");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        backgroundHandler.postDelayed(r, delay);
    }
}
