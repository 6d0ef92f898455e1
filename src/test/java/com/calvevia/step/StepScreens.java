/*
 * Static helpers for the step-module Robolectric tests. A test calls freshDevice first, which
 * clears the database and notification singletons, adds an accelerometer and writes today's row.
 * It then calls startService so every bindService reaches one StepCountService, show to host
 * routed fragments, and closeAll at the end to destroy the hosts and clear the singletons again.
 * Posted work runs only when idle moves the main looper's clock, so the helpers that act on the
 * screen also idle.
 */
package com.calvevia.step;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.notification.NotificationHelper;
import com.prirato.strategy.base.router.Router;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the step-module and main-screen tests: the service, routed screens, clicks and walking. */
public final class StepScreens {
    /**
     * Controllers of every host opened by show; closeAll tears them down and empties the list, so
     * skipping it leaves activities alive into the next test.
     */
    private static final List<ActivityController<AppCompatActivity>> hosts = new ArrayList<>();

    private StepScreens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every main-looper task due within the next millis of looper time; posted callbacks and
     * delayed work wait until a call like this.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every activity intent started since the last call, oldest first. */
    public static List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        Intent next;
        // Each call consumes the most recently started intent, so inserting at the front restores
        // start order: starts A then B come back as B, then A, and give [A, B].
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            all.add(0, next);
        }
        return all;
    }

    public static void click(View view) {
        view.performClick();
        idle(50);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The singletons of one test hold that test's context; each test starts them afresh, gives the
     * device an accelerometer and writes today's row.
     */
    static void freshDevice(int todaySteps, int todaySeconds) throws Exception {
        // Cleared before any getInstance call below, so the database helper is built on this
        // test's application rather than an earlier test's.
        forgetSingletons();
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // Without this the shadow SensorManager has no accelerometer, and getDefaultSensor in walk
        // gives null.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        StepDatabaseHelper.getInstance(app()).updateStepData(StepCountService.getTodayDayKey(),
                todaySteps, todaySeconds, 0, 0, false);
    }

    private static void forgetSingletons() throws Exception {
        for (Class<?> cls : new Class<?>[] {StepDatabaseHelper.class, NotificationHelper.class}) {
            // Each class must keep its singleton in a static field named instance; otherwise
            // getDeclaredField throws NoSuchFieldException and the test fails during setup.
            Field field = cls.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Starts the step service as the app does and serves it to every bindService. */
    public static StepCountService startService() {
        StepCountService service = Robolectric.setupService(StepCountService.class);
        // Registering the binder under the service's component makes any bindService to
        // StepCountService connect to this same instance.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), StepCountService.class), service.onBind(null));
        return service;
    }

    /** Opens the routed fragment in a host activity, with activity recognition granted or not. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T show(String route, boolean recognitionGranted) {
        if (recognitionGranted) {
            shadowOf(app()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        } else {
            shadowOf(app()).denyPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        }
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        Fragment fragment = (Fragment) Router.getInstance().build(route).navigation();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle(100);
        return (T) fragment;
    }

    /** Closes the screens and forgets the singletons, so that the next test starts clean. */
    static void closeAll() throws Exception {
        for (ActivityController<AppCompatActivity> host : hosts) {
            host.pause().stop().destroy();
        }
        hosts.clear();
        idle(50);
        forgetSingletons();
    }

    /** Accelerometer samples of steps at a walking pace: each swing peaks at 14 and falls to 8. */
    static void walk(int steps) throws InterruptedException {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        accelerate(sensors, accelerometer, 8f);
        for (int i = 0; i < steps; i++) {
            accelerate(sensors, accelerometer, 11f);
            accelerate(sensors, accelerometer, 14f);
            // Both wall time and looper time move 260 ms per step, so a detector timing steps with
            // either clock sees the swings spaced apart; 10 steps take about 2.6 s of real time.
            Thread.sleep(260);
            idle(260);
            accelerate(sensors, accelerometer, 8f);
        }
        idle(50);
    }

    private static void accelerate(SensorManager sensors, Sensor accelerometer, float z) {
        // Only z is set, so the sample's magnitude equals z: 8, 11 or 14.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0f, 0f, z}).build());
    }
}
