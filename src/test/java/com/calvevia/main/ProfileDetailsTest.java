/*
 * Drives the profile details screen through one long test. It checks the starting gender, height
 * and weight texts, then edits gender and height through their dialogs. It also checks that weight
 * opens its dialog, that step length starts the step size screen and that the head closes the
 * screen. Each step builds on the one before, since the gender change also resets the height that
 * the next step raises by one.
 */
package com.calvevia.main;

import static com.calvevia.step.StepScreens.started;
import static com.calvevia.main.MainScreens.startedClass;
import static com.calvevia.step.StepScreens.app;
import static com.calvevia.step.StepScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.calvevia.main.activity.MyProfileActivity;
import com.calvevia.step.activity.StepSizeFillAct;
import com.calvevia.step.dialog.GenderModifyDialog;
import com.calvevia.step.dialog.HeightModifyDialog;
import com.calvevia.step.dialog.WeightModifyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile details screen: its four rows, their dialogs and the refresh after each save. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDetailsTest {

    @Test
    public void rowsEditTheProfile() {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TextView gender = profile.findViewById(R.id.tv_gender);
        TextView height = profile.findViewById(R.id.tv_height);
        TextView weight = profile.findViewById(R.id.tv_weight);
        // A fresh profile shows male, 170 cm and 60 kg. Expected texts go through the same format
        // resources, so only the values are compared.
        assertEquals(app().getString(R.string.male), gender.getText().toString());
        assertEquals(String.format(app().getString(R.string.cm_format), 170f), height.getText().toString());
        assertEquals(String.format(app().getString(R.string.kg_format), 60f), weight.getText().toString());

        click(profile.findViewById(R.id.ll_gender));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GenderModifyDialog);
        // In this flow yn_btn switches the choice to female before set saves it.
        click(dialog.findViewById(R.id.yn_btn));
        click(dialog.findViewById(R.id.set));
        assertEquals(app().getString(R.string.step_female), gender.getText().toString());
        assertEquals("a woman's default height", String.format(app().getString(R.string.cm_format), 160f), height.getText().toString());

        click(profile.findViewById(R.id.ll_height));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HeightModifyDialog);
        // One press of plus moves the height from 160 to 161, and save writes 161 back to the row.
        click(dialog.findViewById(R.id.plus));
        click(dialog.findViewById(R.id.btn_save));
        assertEquals(String.format(app().getString(R.string.cm_format), 161f), height.getText().toString());

        click(profile.findViewById(R.id.ll_weight));
        // For weight only the dialog type is checked, and nothing is saved.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WeightModifyDialog);

        click(profile.findViewById(R.id.ll_step_length));
        // Step length opens a separate screen rather than a dialog, so the started intents are
        // checked instead.
        assertTrue(startedClass(started(), StepSizeFillAct.class));

        click(profile.findViewById(R.id.head));
        // The head acts as the back control: the activity is finishing afterwards.
        assertTrue(profile.isFinishing());
    }
}
