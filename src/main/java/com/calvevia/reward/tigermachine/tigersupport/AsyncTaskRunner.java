/*
 * Gives callers one shared place to run work: a fixed pool of three worker threads for background
 * tasks, a handler on the main looper for UI tasks, and a dedicated handler thread. Callers reach
 * it through getInstance, which builds it on first use. The constructor starts the handler thread
 * and records the main thread's message queue, using the first of three ways that succeeds.
 */
package com.calvevia.reward.tigermachine.tigersupport;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 异步线程执行任务
 * 计算工作可以在自定义的线程池里执行
 * 页面UI一定在主线程执行
 */

public class AsyncTaskRunner {

    private static AsyncTaskRunner instance = null;

    private final ThreadPoolExecutor workerPool;

    private final HandlerThread asyncThread;
    private final Handler asyncHandler;
    private final Handler mainHandler;

    private MessageQueue mainQueue;


    private AsyncTaskRunner() {
        workerPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        asyncThread = new HandlerThread("single-async-thread");
        asyncThread.start();

        asyncHandler = new Handler(asyncThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        // Looper.myQueue returns the calling thread's queue, so it is the main queue only when the
        // constructor runs on the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mainQueue = Looper.myQueue();

        } else {
            Object queue = null;
            try {
                queue = ReflectionUtils.getFieldValue(Looper.getMainLooper(), "mQueue");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            if (queue != null && queue instanceof MessageQueue) {
                mainQueue = (MessageQueue) queue;
            } else {
                // As a last resort captureQueue is posted to the main thread, so mainQueue stays
                // null until the main looper runs that task.
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        captureQueue();
                    }
                });
            }
        }
    }

    private void captureQueue() {
        mainQueue = Looper.myQueue();
    }


    /**
     * The first call creates the instance, and later calls return the same object.
     */
    public static AsyncTaskRunner getInstance() {
        if (instance == null) {
            instance = new AsyncTaskRunner();
        }
        return instance;
    }

    public void runAsync(Runnable task) {
        workerPool.execute(task);
    }

    public void runOnMain(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * The delay counts from the post, and the task still runs on the main thread.
     */
    public void runOnMainDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }
}
