/*
 * Drives the clean step screen over a running StepCountService seeded with 2500 steps and checks
 * each way the count changes. Steps come from StepScreens.walk or from step-counter sensor events
 * sent to a second service. Each test reads the count back from the service, the screen, today's
 * database row or the foreground notification. The funcs dialog is the route to resetting today
 * and to the goal dialog, each reached by clicking through the latest shown dialog.
 */
package com.calvevia.step;

import static com.calvevia.step.StepScreens.app;
import static com.calvevia.step.StepScreens.click;
import static com.calvevia.step.StepScreens.text;
import static com.calvevia.step.StepScreens.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.calvevia.step.dialog.RunDataCleanConfirmDialog;
import com.calvevia.step.dialog.RunTargetModifyDialog;
import com.calvevia.step.func.StepCountService;
import com.calvevia.step.func.beans.StepData;
import com.prirato.strategy.base.step.StepDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Counting steps on the clean step screen: walking, pausing, resetting and the goal. */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {
    /**
     * Service started in setup; its count is read directly to compare with what the screen shows.
     */
    private StepCountService service;
    private View screen;

    @Before
    public void openStepScreen() throws Exception {
        StepScreens.freshDevice(2500, 900);
        service = StepScreens.startService();
        screen = StepScreens.<androidx.fragment.app.Fragment>show("/step/StepFragmentClean", true).getView();
    }

    @After
    public void close() throws Exception {
        StepScreens.closeAll();
    }

    /**
     * Queries the one-day range for today and takes its first row; with no row for today it throws
     * instead of returning.
     */
    private StepData today() {
        int key = StepCountService.getTodayDayKey();
        return StepDatabaseHelper.getInstance(app()).queryStepData(key, key).get(0);
    }

    @Test
    public void walkingRaisesTheCountOnScreenInTheDatabaseAndInTheNotification() throws Exception {
        assertEquals("2500", text(screen, R.id.tv_step_value));
        walk(11);
        // The new count is checked in every place it is held: the instance, the static stepCount,
        // the screen and today's row.
        assertEquals(2511, service.getCurrentStep());
        assertEquals(2511, StepCountService.stepCount);
        assertEquals("2511", text(screen, R.id.tv_step_value));
        assertEquals(2511, today().getStep());

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with this id is inflated from its RemoteViews to read its step text,
        // and the service must be in the foreground under the same id.
        Notification notification = shadowOf(manager).getNotification(32505874);
        View shown = notification.contentView.apply(app(), new FrameLayout(app()));
        assertEquals("2511", text(shown, R.id.step));
        assertEquals(32505874, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void stepCounterSensorCountsItsRiseSinceTheFirstReading() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The counter sensor is added before a new service starts, so that service registers on
        // it.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        StepCountService counting = StepScreens.startService();
        assertTrue(shadowOf(sensors).hasListener(counting, counter));
        // The first reading, 5000, only sets the base; the rise of 12 to 5012 is added to the
        // stored 2500, giving 2512.
        for (int value : new int[] {5000, 5012}) {
            counting.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] {value}).build());
        }
        assertEquals(2512, counting.getCurrentStep());
        // After a reset the next reading is the new base.
        counting.clearStepData();
        // Here 5020 becomes the base and 5025 adds 5 to the cleared count.
        for (int value : new int[] {5020, 5025}) {
            counting.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] {value}).build());
        }
        assertEquals(5, counting.getCurrentStep());
    }

    @Test
    public void pausedCountingReadsNoSensorUntilResumed() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        View onOff = screen.findViewById(R.id.btn_on_off_count);
        click(onOff);
        assertEquals(app().getString(R.string.step_on_paused), text(screen, R.id.btn_on_off_count));
        // Pausing must unregister every sensor listener, not merely stop counting.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        click(onOff);
        assertEquals(app().getString(R.string.step_on_walking), text(screen, R.id.btn_on_off_count));
        // After resuming, walking counts on from the 2500 kept through the pause.
        walk(10);
        assertEquals(2510, service.getCurrentStep());
    }

    @Test
    public void resetClearsTodayOnlyAfterConfirming() {
        click(screen.findViewById(R.id.btn_funcs));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.reset));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof RunDataCleanConfirmDialog);
        // Cancelling the confirm dialog leaves today's 2500 untouched.
        click(confirm.findViewById(R.id.btn_cancel));
        assertEquals(2500, service.getCurrentStep());

        click(screen.findViewById(R.id.btn_funcs));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.reset));
        // Confirming zeroes the screen, the elapsed time and today's row, including each hourly
        // bucket.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset));
        assertEquals("0", text(screen, R.id.tv_step_value));
        assertEquals(0f, service.getElapsedTime(), 0f);
        StepData row = today();
        assertEquals(0, row.getStep());
        assertEquals(0, row.getTime());
        for (Object hour : row.getStepsForHour()) {
            assertEquals(0, hour);
        }
    }

    @Test
    public void beforeTheServiceBindsTheSwitchAndAWeightChangeKeepTheScreen() {
        // Shown with false, the screen has no bound service, yet its switch must still toggle the
        // label.
        View unbound = StepScreens.<androidx.fragment.app.Fragment>show("/step/StepFragmentClean", false).getView();
        click(unbound.findViewById(R.id.btn_on_off_count));
        assertEquals(app().getString(R.string.step_on_paused), text(unbound, R.id.btn_on_off_count));
        // A weight change with no bound service leaves the calorie text at 0 instead of
        // recomputing it.
        StepDatabaseHelper.getInstance(app()).setWeight(80f);
        assertEquals(app().getString(R.string.kcal_step, 0f), text(unbound, R.id.tv_kcal_value));
    }

    /**
     * Opens the funcs dialog, picks edit_goals and returns the goal dialog that opens.
     */
    private RunTargetModifyDialog openGoalDialog() {
        click(screen.findViewById(R.id.btn_funcs));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edit_goals));
        return (RunTargetModifyDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void goalTakesACustomValueButNoEmptyOne() {
        int goal = StepDatabaseHelper.getInstance(app()).getTarget();
        RunTargetModifyDialog dialog = openGoalDialog();
        click(dialog.findViewById(R.id.tv_custom));
        // Saving the custom option with an empty field is refused with a toast; the dialog stays
        // open and the target is unchanged.
        click(dialog.findViewById(R.id.btn_save));
        assertEquals(app().getString(R.string.please_enter_correct_number), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(goal, StepDatabaseHelper.getInstance(app()).getTarget());

        ((EditText) dialog.findViewById(R.id.et_custom)).setText("12345");
        // A typed custom value is saved, closes the dialog and appears in the goal text.
        click(dialog.findViewById(R.id.btn_save));
        assertFalse(dialog.isShowing());
        assertEquals(12345, StepDatabaseHelper.getInstance(app()).getTarget());
        assertEquals(app().getString(R.string.goal_step, 12345), text(screen, R.id.tv_step_goal_value));
    }
}
