/*
 * Opens the clean step screen and the lock-screen panel over one running service, then changes the
 * profile through the IRunService got from Router and checks that both views redraw. Weight,
 * height and gender are edited in dialogs that IRunService opens, each picked up as the latest
 * shown dialog. Step length is edited in StepSizeFillAct, built by hand from the intent the
 * activity recorded. Distances are compared through km, which keeps 2500 steps fixed so only the
 * step length changes between expectations. The tests rely on a starting height of 170 and a
 * derived step length of 170 × 0.415.
 */
package com.calvevia.step;

import static com.calvevia.step.StepScreens.app;
import static com.calvevia.step.StepScreens.click;
import static com.calvevia.step.StepScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.calvevia.baselib.router.service.IRunService;
import com.calvevia.step.activity.StepSizeFillAct;
import com.calvevia.step.dialog.GenderModifyDialog;
import com.calvevia.step.dialog.HeightModifyDialog;
import com.calvevia.step.dialog.WeightModifyDialog;
import com.calvevia.step.func.RunMetrics;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Profile edits through IRunService reach the open step and lock-screen panels. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /**
     * Host activity of the step screen; IRunService takes it as the context for its dialogs and
     * pages.
     */
    private Activity activity;
    private View stepScreen;
    private View lockPanel;
    private IRunService runService;

    @Before
    public void openScreens() throws Exception {
        StepScreens.freshDevice(2500, 900);
        StepScreens.startService();
        Fragment step = StepScreens.show("/step/StepFragmentClean", true);
        activity = step.getActivity();
        stepScreen = step.getView();
        lockPanel = StepScreens.<Fragment>show("/step/LockscreenStepFragment", true).getView();
        runService = Router.getInstance().getService(IRunService.class);
    }

    @After
    public void close() throws Exception {
        StepScreens.closeAll();
    }

    /**
     * Builds the expected km_step string for 2500 steps at the given step length; km(180 * 0.415f)
     * uses 74.7.
     */
    private String km(float stepLength) {
        return app().getString(R.string.km_step, RunMetrics.toKilometers(2500 * stepLength));
    }

    /**
     * Types the value into et_step and saves; the dialog must close, so a rejected value fails
     * here rather than in a later assertion.
     */
    private void save(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.et_step)).setText(value);
        click(dialog.findViewById(R.id.btn_save));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weightAndHeightChangesRedrawKcalAndDistance() {
        assertEquals(km(170 * 0.415f), text(stepScreen, R.id.tv_distance_value));

        runService.showWeightDialog(activity);
        Dialog weight = ShadowDialog.getLatestDialog();
        assertTrue(weight instanceof WeightModifyDialog);
        save(weight, "80");
        assertEquals(80f, runService.getWeight(activity), 0f);
        // After saving 80, calories are recomputed from weight 80, step length 70.55 and 2500
        // steps, rounded to two decimals as the screen shows them.
        float kcal = RunMetrics.roundTwoDecimals(RunMetrics.calcCalories(80f, 170 * 0.415f, 2500));
        assertEquals(app().getString(R.string.kcal_step, kcal), text(stepScreen, R.id.tv_kcal_value));

        runService.showHeightDialog(activity);
        Dialog height = ShadowDialog.getLatestDialog();
        assertTrue(height instanceof HeightModifyDialog);
        // plus raises the field from the current height 170 to 171, so the dialog starts from the
        // saved height.
        click(height.findViewById(R.id.plus));
        assertEquals("171", ((EditText) height.findViewById(R.id.et_step)).getText().toString());
        save(height, "180");
        assertEquals(180f, runService.getHeight(activity), 0f);
        // Height 180 gives a step length of 74.7, and both open views must redraw with it, not
        // only the screen the dialog was opened from.
        assertEquals(km(180 * 0.415f), text(stepScreen, R.id.tv_distance_value));
        assertEquals(km(180 * 0.415f), text(lockPanel, R.id.tv_distance_value));
    }

    @Test
    public void genderChoiceIsSavedOnlyBySet() {
        runService.showGenderDialog(activity);
        Dialog gender = ShadowDialog.getLatestDialog();
        assertTrue(gender instanceof GenderModifyDialog);
        // yn_btn switches the choice to female, but cancel discards it, so the profile still reads
        // male.
        click(gender.findViewById(R.id.yn_btn));
        click(gender.findViewById(R.id.cancel));
        assertTrue(runService.isMale(activity));

        runService.showGenderDialog(activity);
        gender = ShadowDialog.getLatestDialog();
        click(gender.findViewById(R.id.yn_btn));
        // The same switch followed by set stores it.
        click(gender.findViewById(R.id.set));
        assertFalse(runService.isMale(activity));
    }

    @Test
    public void manualStepLengthLeavesAutoAndRedrawsDistance() {
        runService.openStepLengthPage(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StepSizeFillAct.class.getName(), started.getComponent().getClassName());
        StepSizeFillAct fill = Robolectric.buildActivity(StepSizeFillAct.class, started).setup().get();
        EditText length = fill.findViewById(R.id.et_step);
        // The field starts at the automatic length 70.55 rounded to 71, and the hint names the
        // height 170 it came from.
        assertEquals("71", length.getText().toString());
        assertEquals(app().getString(R.string.step_length_height_hint, 170f), text(fill.getWindow().getDecorView(), R.id.tv_hint));

        // One press of plus turns the auto switch off and stores 72 as a manual length, seen both
        // in the helper and through IRunService.
        click(fill.findViewById(R.id.plus));
        assertFalse(((Switch) fill.findViewById(R.id.switch_auto)).isChecked());
        assertFalse(StepDatabaseHelper.getInstance(app()).isStepLengthAuto());
        assertEquals("72", length.getText().toString());
        assertEquals(72f, runService.getStepLength(activity), 0f);
        assertEquals(km(72f), text(stepScreen, R.id.tv_distance_value));
        assertEquals(km(72f), text(lockPanel, R.id.tv_distance_value));

        // Editing the text alone, with no save button pressed, already redraws the distance at 65.
        length.setText("65");
        assertEquals(km(65f), text(stepScreen, R.id.tv_distance_value));
    }

    @Test
    public void savedManualStepLengthComesBackAfterAuto() {
        StepDatabaseHelper helper = StepDatabaseHelper.getInstance(app());
        // A manual 80 survives a round trip through auto: turning auto off again brings back 80,
        // not the height-derived 70.55.
        helper.setStepLength(80f);
        helper.setStepLengthAuto(true);
        helper.setStepLengthAuto(false);
        assertEquals(80f, runService.getStepLength(activity), 0f);
        assertEquals(km(80f), text(stepScreen, R.id.tv_distance_value));
    }
}
