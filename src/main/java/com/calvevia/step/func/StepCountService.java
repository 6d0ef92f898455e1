/*
 * Keeps today's step count and active time current from sensor events, saves them to today's
 * database row and refreshes the step notification after every change. onCreate loads today's row,
 * then refreshCountEnabled registers either this service on the step counter sensor or the
 * StepCounter's detector on the accelerometer. Both paths end in onStepsCounted, which adds the
 * gap since the last update to activeMillis, stores the count through saveToday and tells every
 * listener. A day change is checked before each count, so midnight resets the static stepCount,
 * the active time and the sensor base before a new count is applied.
 */
package com.calvevia.step.func;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.calvevia.step.func.beans.StepData;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.step.StepUpdateListener;
import com.prirato.strategy.base.notification.NotificationHelper;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Foreground service that counts today's steps. It reads the step counter sensor when the device
 * has one and activity recognition is granted, otherwise the accelerometer through StepDetector and
 * StepCounter. Today's count lives in stepCount and in today's table_step row, and is shown in the
 * step notification. Counting pauses while the "is_enable_step_count" preference is false.
 */
public class StepCountService extends Service implements SensorEventListener {

    /**
     * Today's steps, read by RunModuleService without binding.
     */
    public static int stepCount;

    /**
     * Two step updates further apart than this do not add to today's active time.
     */
    private static final long MAX_STEP_GAP_MILLIS = 3000;

    /**
     * Hands bound callers this same service instance, so they call its public methods directly.
     */
    private final LocalBinder binder = new LocalBinder();
    /**
     * Keyed by caller, so registering again under a key replaces that key's listener. The
     * ConcurrentHashMap lets keys be added or removed while notifyListeners iterates.
     */
    private final Map<String, StepUpdateListener> listeners = new ConcurrentHashMap<>();
    private SensorManager sensorManager;
    private StepCounter stepCounter;
    /**
     * Tracks whether a sensor listener is registered, so refreshCountEnabled acts only on a real
     * change.
     */
    private boolean counting;
    /**
     * The yyyyMMdd key of the day the in-memory counts belong to; comparing it with getTodayDayKey
     * detects midnight.
     */
    private int todayDate;
    /**
     * Active time in milliseconds. The row stores whole seconds, so the part below one second is
     * kept only here.
     */
    private long activeMillis;
    /**
     * Step counter sensor reading that sensorBaseSteps belongs to; -1 until the first reading.
     */
    private int sensorBase = -1;
    /**
     * The value of stepCount when sensorBase was taken. Today's count is this value plus the
     * sensor's rise since then.
     */
    private int sensorBaseSteps;
    /**
     * The last raw step counter value, saved with each row. Only onSensorChanged sets it, so on
     * the accelerometer path it keeps its last value, or 0.
     */
    private int stepOfBoot;

    public class LocalBinder extends Binder {
        public StepCountService getService() {
            return StepCountService.this;
        }
    }

    /**
     * Today as a yyyyMMdd number, e.g. 20240315.
     */
    public static int getTodayDayKey() {
        return getDayKey(System.currentTimeMillis());
    }

    /**
     * The local day of millis as a yyyyMMdd number.
     */
    public static int getDayKey(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.MONTH is zero-based, which is why 1 is added. For 15 March 2024: 2024*10000 +
        // 3*100 + 15 = 20240315. The default time zone is used, so the key changes at local
        // midnight.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.getInstance(getApplicationContext()).startForegroundNotification(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        stepCounter = new StepCounter();
        stepCounter.setListener(totalSteps -> {
            // The counter's total still holds yesterday's steps once the day has changed.
            if (!startNewDayIfNeeded()) {
                onStepsCounted(totalSteps);
            }
        });
        // Must run before refreshCountEnabled, so the counter and sensorBaseSteps start from the
        // saved count rather than 0.
        loadToday();
        refreshCountEnabled();
        showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // reloads today's row.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Both listeners are removed because which one is registered depends on the sensor and
        // permission check.
        sensorManager.unregisterListener(this);
        sensorManager.unregisterListener(stepCounter.getDetector());
        listeners.clear();
        super.onDestroy();
    }

    private void loadToday() {
        todayDate = getTodayDayKey();
        // The same start and end day ask for today's row only.
        List<StepData> rows = StepDatabaseHelper.getInstance(this).queryStepData(todayDate, todayDate);
        StepData today = rows == null ? null : rows.get(0);
        // step holds an Integer when it comes from the database, so the cast holds here.
        stepCount = today == null ? 0 : (Integer) today.getStep();
        // The row keeps seconds; a stored 125 becomes 125000 ms.
        activeMillis = today == null ? 0 : today.getTime() * 1000L;
        // The accelerometer counter continues from the loaded count, so its totals are today's
        // totals.
        stepCounter.setSteps(stepCount);
    }

    /**
     * A key may hold one listener; a null listener removes the key's.
     */
    public void registerListener(String key, StepUpdateListener listener) {
        if (listener == null) {
            listeners.remove(key);
        } else {
            listeners.put(key, listener);
        }
    }

    public int getCurrentStep() {
        return stepCount;
    }

    /**
     * Today's active seconds: the time between step updates at most 3 s apart.
     */
    public float getElapsedTime() {
        // For example, 4500 ms gives 4.5.
        return activeMillis / 1000f;
    }

    /**
     * Starts or stops reading the sensors as the "is_enable_step_count" preference says.
     */
    public void refreshCountEnabled() {
        // Defaults to true, so counting runs until the preference is stored as false.
        boolean enabled = PrefsHelper.getBoolean(this, "is_enable_step_count", true);
        // A repeated call with no change returns here, so a listener is never registered twice.
        if (enabled == counting) {
            return;
        }
        counting = enabled;
        if (!enabled) {
            sensorManager.unregisterListener(this);
            sensorManager.unregisterListener(stepCounter.getDetector());
            return;
        }
        // Steps taken while paused are not counted: the next sensor reading becomes the new base.
        sensorBase = -1;
        Sensor stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        boolean recognitionGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
        // The step counter sensor is used only if both the hardware and the ACTIVITY_RECOGNITION
        // grant exist. Permission is checked only here, so a later grant takes effect on the next
        // enable. Otherwise the accelerometer feeds the detector at the faster SENSOR_DELAY_GAME
        // rate.
        if (stepSensor != null && recognitionGranted) {
            sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(stepCounter.getDetector(), accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Sets today's steps and active time to 0 and clears today's hourly counts.
     */
    public void clearStepData() {
        // Passing true also clears the hourly counts; the midnight reset keeps them.
        resetToday(true);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Runs first, so the first reading after midnight becomes the base of an empty day.
        startNewDayIfNeeded();
        // The step counter sensor counts from boot, so today's count is its rise since the base.
        int value = (int) event.values[0];
        // Example: after resuming with stepCount 800 and a first reading of 12000, the base is
        // 12000 and the base steps are 800. A later reading of 12050 gives 800 + 50 = 850.
        if (sensorBase < 0) {
            sensorBase = value;
            sensorBaseSteps = stepCount;
        }
        stepOfBoot = value;
        onStepsCounted(sensorBaseSteps + value - sensorBase);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * On the first update of a new day, today's count starts again from 0.
     */
    private boolean startNewDayIfNeeded() {
        int today = getTodayDayKey();
        // Returns true only when the day changed and the counts were reset. That result tells the
        // accelerometer listener to drop the total it was given.
        if (today == todayDate) {
            return false;
        }
        todayDate = today;
        resetToday(false);
        return true;
    }

    private void resetToday(boolean clearHours) {
        // The old count is kept so listeners see the drop to 0.
        int previous = stepCount;
        stepCount = 0;
        activeMillis = 0;
        // Setting -1 makes the next sensor reading the new base, with sensorBaseSteps taken as 0.
        sensorBase = -1;
        // The accelerometer counter restarts too, so its next total counts from 0.
        stepCounter.setSteps(0);
        saveToday(clearHours);
        notifyListeners(previous);
    }

    private void onStepsCounted(int steps) {
        // An unchanged count, such as a repeated sensor value, causes no save, no added time and
        // no new timestamp.
        if (steps == stepCount) {
            return;
        }
        int previous = stepCount;
        long now = SystemClock.elapsedRealtime();
        // The time of the last update, kept in preferences so it outlasts a service restart.
        // Example: now 10000 and last 8000 gives a gap of 2000, which is at most 3000 and is
        // added. A gap of 5000, or a lower count, adds nothing. After a reboot the clock restarts,
        // and the now > lastStep test skips the stale value.
        long lastStep = PrefsHelper.getElapsedRealtime(this);
        if (steps > previous && now > lastStep && now - lastStep <= MAX_STEP_GAP_MILLIS) {
            activeMillis += now - lastStep;
        }
        // Stored even when no time was added, so every update starts a new gap.
        PrefsHelper.setElapsedRealtime(this, now);
        stepCount = steps;
        saveToday(false);
        notifyListeners(previous);
    }

    /**
     * Today's row exists once StepDatabaseHelper was made today; after midnight it is inserted.
     */
    private void saveToday(boolean clearHours) {
        StepDatabaseHelper helper = StepDatabaseHelper.getInstance(this);
        int seconds = (int) (activeMillis / 1000);
        // A result of 0 is taken to mean there is no row for todayDate yet, so the same values are
        // inserted instead.
        if (helper.updateStepData(todayDate, stepCount, seconds, stepOfBoot, 0, clearHours) == 0) {
            helper.insertStepData(todayDate, stepCount, seconds, stepOfBoot, 0);
        }
        showNotification();
    }

    private void showNotification() {
        StepDatabaseHelper helper = StepDatabaseHelper.getInstance(this);
        // The step length comes from the height when the auto setting is on, otherwise the stored
        // length is used. It then feeds the calorie estimate with the stored weight and today's
        // count.
        float stepLength = helper.isStepLengthAuto() ? helper.calcStepLengthFromHeight()
                : helper.getStepLength();
        float calories = RunMetrics.roundTwoDecimals(
                RunMetrics.calcCalories(helper.getWeight(), stepLength, stepCount));
        NotificationHelper.getInstance(getApplicationContext()).showStepNotification(stepCount, calories);
    }

    private void notifyListeners(int previous) {
        for (StepUpdateListener listener : listeners.values()) {
            // Each listener gets the new count and the previous one, on the thread that changed
            // the count.
            listener.onStepChanged(stepCount, previous);
        }
    }
}
