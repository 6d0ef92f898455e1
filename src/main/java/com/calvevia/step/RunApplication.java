/*
 * Application subclass that installs MultiDex when the base context is attached, then starts the
 * step counting service in the foreground after the base initialisation.
 */
package com.calvevia.step;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.log.LogUtils;

public class RunApplication extends BaseApplication {
    @Override
    public void init(Context applicationContext) {
        super.init(applicationContext);
        initSdks();
    }


    @Override
    protected void initSdks() {
        try {
            Intent intent = new Intent(getAppContext(), StepCountService.class);
            // Any exception from starting the service is logged and swallowed, so app start-up
            // carries on without the service.
            ContextCompat.startForegroundService(getAppContext(), intent);
        } catch (Exception e) {
            LogUtils.errorWithThrowable("baselib", "StepApplication init error : " + e, e);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // This runs in attachBaseContext so that classes in secondary dex files can load before
        // other application code runs.
        MultiDex.install(this);
    }
}
