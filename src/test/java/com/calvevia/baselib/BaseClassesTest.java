/*
 * Robolectric tests of base page and dialog behaviour: a tab page doing its resume work only once
 * shown, a dialog refusing to show over a destroyed activity, and a loading dialog closing on a
 * timer. Each test builds real activities and drives the main looper by hand.
 */
package com.calvevia.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calvevia.baselib.dialog.LoadingDialog;
import com.calvevia.main.activity.CatActivity;
import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.dialog.RuleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The base page and dialog classes as the app's own pages and dialogs use them (SceneJobsTest shows a base screen). */
@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

    @Test
    public void pageResumesWhenItsTabShows() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        StepCountService service = Robolectric.buildService(StepCountService.class).create().get();
        // Hands Robolectric the service's binder, so bindService calls for this component complete
        // with a connection it records and can count.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepCountService.class), service.onBind(new Intent()));
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The baseline is taken after set-up and idling, so binds made while the main page starts
        // are excluded and only the tab's bind is counted.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        // The report page binds the step service in its onMyResume, only once its tab shows.
        activity.findViewById(R.id.main_tab_btn_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one new connection: showing the tab bound the service once.
        assertEquals(bound + 1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void dialogShowsItsLayoutOnlyOverALiveActivity() {
        ActivityController<CatActivity> controller = Robolectric.buildActivity(CatActivity.class).setup();
        Activity activity = controller.get();
        RuleDialog dialog = new RuleDialog(activity);
        // Shown over the running activity; clicking the close icon must dismiss it.
        dialog.show(activity);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());

        controller.pause().stop().destroy();
        // Clears Robolectric's record of the latest dialog, so a null result below proves that
        // nothing was shown after the destroy.
        ShadowDialog.reset();
        // The activity is destroyed by now, so this call must return without showing anything.
        new RuleDialog(activity).showIfActivityAlive(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loadingDialogClosesItselfAfterItsTimeout() {
        Activity activity = Robolectric.buildActivity(CatActivity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        // Advances the main looper's clock by seven seconds, running the dialog's delayed dismiss
        // if its timeout falls within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(loading.isShowing());
    }
}
