/*
 * Static helpers for the kitty code: the application context, debug logging under the "Kitty" tag,
 * and today's step count from the step database.
 */
package com.prirato.strategy.base.kitty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvevia.main.App;
import com.calvevia.step.func.StepCountService;
import com.calvevia.step.func.beans.StepData;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.log.LogUtils;

import java.util.List;

public class KittyUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return App.getAppContext();
    }

    public static void log(String text) {
        LogUtils.debug("Kitty", text);
    }

    public static int getTodayStepCount() {
        // Today's day key is used as both ends of the range, so only today's row is queried.
        final int today = StepCountService.getDayKey(System.currentTimeMillis());
        final List<StepData> result = StepDatabaseHelper.getInstance(getContext()).queryStepData(today, today);
        if (result != null && !result.isEmpty()) {
            try {
                StepData data = result.get(0);
                // The step value goes through its text form and a float, so a decimal is truncated
                // to an int; text that does not parse gives 0.
                return Float.valueOf(String.valueOf(data.getStep())).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

}
