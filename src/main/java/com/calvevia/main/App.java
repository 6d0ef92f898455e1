/*
 * Application that keeps its context in a static field and, only in the main process, navigates to
 * the step and earn module paths and initialises the remote config manager. attachBaseContext
 * installs multidex before anything else runs. onCreate hands control to the bridge before the
 * base class starts.
 */
package com.calvevia.main;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.calvevia.baselib.app.BaseApplication;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.router.Router;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class App extends BaseApplication {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void init(Context ctx) {
        super.init(ctx);

        // Stored before the main-process check, so getAppContext also works in secondary processes
        // once init has run.
        appContext = ctx;

        if (isMainProcess()) {
            navigateToModules();
            initComponents();
        }
    }

    private void initComponents() {
        RemoteConfigManager.getInstance().init(this);
    }

    @Override
    protected void initSdks() {

    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/calvevia/main/App;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Both the AndroidX and the support-library MultiDex installers are called on the same
        // application.
        android.support.multidex.MultiDex.install(this);
    }

    /**
     * <pre>
     *     描述：导航到各模块
     * </pre>
     */
    private void navigateToModules() {
        Router.getInstance().build("/step/StepApplication").navigation();
        Router.getInstance().build("/earnmoney/EarnApplication").navigation();
    }

}
