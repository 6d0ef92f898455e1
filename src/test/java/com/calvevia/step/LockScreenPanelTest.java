/*
 * Checks the lock-screen step panel against a running StepCountService. Every test starts from a
 * fresh device seeded with 2500 steps and 900 for time, and a started service, and tears both down
 * afterwards. One test watches the panel follow the service's figures and its reset. The other
 * opens the panel without the grant, refuses the activity-recognition request and follows the
 * settings dialog, then grants and expects the live count.
 */
package com.calvevia.step;

import static com.calvevia.step.StepScreens.app;
import static com.calvevia.step.StepScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calvevia.step.func.RunMetrics;
import com.calvevia.step.func.StepCountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The lock-screen step panel and its activity-recognition request. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenPanelTest {
    /**
     * Kept from setup so a test can reset the count that the panel displays.
     */
    private StepCountService service;

    @Before
    public void startCounting() throws Exception {
        StepScreens.freshDevice(2500, 900);
        service = StepScreens.startService();
    }

    @After
    public void close() throws Exception {
        StepScreens.closeAll();
    }

    @Test
    public void panelFollowsTheStepService() {
        View panel = StepScreens.<Fragment>show("/step/LockscreenStepFragment", true).getView();
        assertEquals("2500", text(panel, R.id.tv_step_value));
        // The 900 seconds of seeded time are shown as 15m 0s.
        assertEquals("15m 0s", text(panel, R.id.tv_time_value));
        // Expected distance: step length 170 × 0.415 = 70.55, times 2500 steps gives 176375,
        // formatted through the same RunMetrics.toKilometers and km_step so the strings match
        // exactly.
        assertEquals(app().getString(R.string.km_step, RunMetrics.toKilometers(2500 * (170 * 0.415f))),
                text(panel, R.id.tv_distance_value));

        // clearStepData zeroes both the count and the elapsed time; the panel is read only after
        // StepScreens.idle lets the update through.
        service.clearStepData();
        StepScreens.idle(50);
        assertEquals("0", text(panel, R.id.tv_step_value));
        assertEquals("0s", text(panel, R.id.tv_time_value));
    }

    @Test
    public void refusedPermissionOffersTheSettingsAndAGrantStartsThePanel() {
        // With false the panel opens at 0 steps and asks the activity for ACTIVITY_RECOGNITION,
        // which the shadow records as the last request.
        Fragment fragment = StepScreens.show("/step/LockscreenStepFragment", false);
        assertEquals("0", text(fragment.getView(), R.id.tv_step_value));
        String[] asked = shadowOf(fragment.getActivity()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, asked[0]);

        // A denial is fed straight into the fragment, which must answer with a
        // permission_granted_hint dialog whose positive button opens this package's app-details
        // settings page.
        fragment.onRequestPermissionsResult(1000, asked, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app().getString(R.string.permission_granted_hint), shadowOf(dialog).getMessage().toString());
        StepScreens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getData().toString());

        // A later grant through the same callback starts counting, so the panel shows the
        // service's 2500.
        fragment.onRequestPermissionsResult(1000, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        StepScreens.idle(50);
        assertEquals("2500", text(fragment.getView(), R.id.tv_step_value));
    }
}
