/*
 * Runs tasks off the main thread. execute hands each Runnable to a shared cached thread pool,
 * which reuses idle threads and creates new ones when none is free. When the class loads, it also
 * starts a background-priority HandlerThread with its own handler.
 */
package com.prirato.strategy.base.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundWorker {
    private static final String TAG = BackgroundWorker.class.getSimpleName();
    /**
     * A cached pool has no fixed size and ends threads that stay idle for sixty seconds.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private static final Map<String, ExecutorService> serviceByName = new HashMap<>();
    private static final Map<String, Thread> threadsByName = new HashMap<>();
    private static List<Handler> handlers = new ArrayList<>();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    static Handler.Callback callback = msg -> {
        return false;
    };
    private static HandlerThread workerThread = new HandlerThread("background-worker", Process.THREAD_PRIORITY_BACKGROUND);

    private static Handler workerHandler;

    static {
        // The thread must be started before getLooper, which blocks until the thread's looper
        // exists.
        workerThread.start();
        workerHandler = new WorkerHandler(workerThread.getLooper(), callback);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }


    static class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }
    }
}
