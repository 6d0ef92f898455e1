/*
 * Keeps the process-wide Application context and instance in statics and runs the one-time
 * start-up from onCreate. Router-made module instances share the class but pass the init guard
 * only if they are the stored instance, so the SDK and receiver set-up runs once, and only in the
 * main process. A LifecycleTracker registered there keeps inBackground and currentActivity
 * current. It counts started activities and remembers the last one created or resumed.
 */
package com.calvevia.baselib.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Process;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calvevia.baselib.scene.SceneBroadcastRegistry;
import com.calvevia.baselib.utils.LocaleUtils;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.RegionConfig;
import com.calvevia.baselib.utils.RetentionReporter;
import com.calvevia.baselib.utils.onesignal.PushNotificationHelper;
import com.prirato.strategy.base.analytics.AttributionManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base of the app's Application and of the module "applications", which the Router creates as
 * providers and starts through init(Context). The system-made instance is the one kept in the
 * statics.
 */
public abstract class BaseApplication extends Application implements IProvider {

    /**
     * attachBaseContext sets this to this instance; init sets it only when a module instance runs
     * first and nothing is set yet.
     */
    private static Context appContext;
    private static BaseApplication appInstance;
    /**
     * This is a per-instance guard; together with the appInstance check in init, it makes the
     * start-up run at most once.
     */
    private boolean started;

    /** True while no activity of the app is started. */
    public static boolean inBackground = true;
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);


    public static Context getAppContext() {
        return appContext;
    }

    public static BaseApplication getAppInstance() {
        return appInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Holds the raw base until super returns, and is then replaced by the application itself.
        appContext = base;
        super.attachBaseContext(LocaleUtils.applyLocale(base));
        appInstance = this;
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    /**
     * Runs the shared start-up once, for the Application the system made (one per process); a
     * module instance made by the Router only keeps the context it is given when none is set.
     */
    @Override
    public void init(Context ctx) {
        // A module instance only fills a missing context and never overwrites one that is already
        // set.
        if (appContext == null) {
            appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        // Any instance other than the one stored by attachBaseContext returns here, and so does a
        // second call on the stored one.
        if (started || appInstance != this) {
            return;
        }
        started = true;
        // Reset before the tracker is registered, so counting starts with no started activity.
        inBackground = true;
        currentActivity = new WeakReference<>(null);
        registerActivityLifecycleCallbacks(new LifecycleTracker());
        // Secondary processes get the lifecycle tracker but none of the set-up below.
        if (isMainProcess()) {
            // The first argument is true only when the installed app carries the debuggable flag.
            LogUtil.configure((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0, "ZJLog");
            RegionConfig.loadRegionConfig(this);
            AttributionManager.getInstance().init(this);
            PushNotificationHelper.initOneSignal(this);
            RetentionReporter.reportRetention();
            SceneBroadcastRegistry.registerSceneReceivers(this);
        }
    }

    protected void initSdks() {
    }

    public boolean isMainProcess() {
        Context context = appContext != null ? appContext : this;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list counts as the main process, and so does a pid that is
        // not found in the list.
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid) {
                // The main process is the one whose name equals the package name; a process named
                // with a suffix after the package, such as ":remote", returns false.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    private static class LifecycleTracker implements ActivityLifecycleCallbacks {
        /**
         * Counts start calls minus stop calls; more than one activity can be started while the app
         * switches between screens.
         */
        private int startedActivities;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Both created and resumed update currentActivity, so it points at the last activity
            // to do either.
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            inBackground = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped at 0 so a stop without a counted start cannot make the count negative;
            // inBackground turns true only when the last started activity stops.
            startedActivities = Math.max(0, startedActivities - 1);
            inBackground = startedActivities == 0;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the one being held, so a newer current
            // activity is kept.
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
