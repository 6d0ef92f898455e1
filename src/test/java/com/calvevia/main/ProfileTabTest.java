/*
 * Tests each row of the profile tab in the main page. Before every test the main page is built and
 * the fourth tab button is clicked to show MyFragment, whose root view is kept. started() is then
 * called once and its result dropped, so each test's own checks look at the intents it starts. The
 * tests cover copying the user id, switching language with a process restart, saving the sensor
 * sensitivity, cancelling the goal dialog and the rows that open other screens.
 */
package com.calvevia.main;

import static com.calvevia.main.MainScreens.fragment;
import static com.calvevia.main.MainScreens.mainPage;
import static com.calvevia.step.StepScreens.started;
import static com.calvevia.main.MainScreens.startedClass;
import static com.calvevia.step.StepScreens.app;
import static com.calvevia.step.StepScreens.click;
import static com.calvevia.step.StepScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.baselib.act.CommonWebToolActivity;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.main.activity.MyProfileActivity;
import com.calvevia.main.dialog.AccuracyReChooseDialog;
import com.calvevia.main.dialog.LanguageReChooseDialog;
import com.calvevia.main.fragment.MyFragment;
import com.calvevia.step.dialog.RunTargetModifyDialog;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.step.StepDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The profile tab: each of its rows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
    /**
     * Rebuilt for each test; mine is the root view of MyFragment inside it.
     */
    private MainPageActivity main;
    private View mine;

    @Before
    public void openProfile() {
        main = mainPage(null);
        click(main.findViewById(R.id.main_tab_btn_4));
        mine = fragment(main, MyFragment.class).getView();
        started();
    }

    /**
     * Reads a TextView under the tab's root view. The cast fails if the id names another kind of
     * view.
     */
    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void userIdIsCopied() {
        // The visitor registered at the start shows its id.
        String id = UserInfoStore.getUserId();
        // The id must be non-empty so that the copy and toast checks compare a real value.
        assertTrue(id.length() > 0);
        assertEquals(id, text(R.id.user_id_tv));
        click(mine.findViewById(R.id.copy_user_id_iv));
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the id, and the toast must be user_id_copy
        // formatted with it.
        assertEquals(id, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app().getString(R.string.user_id_copy, id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageChoiceRestartsIntoTheNewLanguage() {
        click(mine.findViewById(R.id.language_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageReChooseDialog);
        RecyclerView list = dialog.findViewById(R.id.recycleview);
        // The dialog's list is measured and laid out by hand so that its view holders exist.
        // Without layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 2 is the entry expected to save pt. The same index is read from the languages
        // array at the end.
        View portuguese = list.findViewHolderForAdapterPosition(2).itemView;
        click(portuguese.findViewById(R.id.language_name));
        click(dialog.findViewById(R.id.set));

        // The choice is stored under key_current_language before the restart.
        assertEquals("pt", PrefsUtils.getString("key_current_language", ""));
        List<Intent> opened = started();
        assertTrue(startedClass(opened, MainPageActivity.class));
        // The first started intent carries FLAG_ACTIVITY_CLEAR_TASK, so the restart replaces the
        // old task rather than stacking on it.
        assertTrue((opened.get(0).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The shadow records that the current process was killed after the restart intent.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A new process starts from the device's own language; only the saved choice makes it pt.
        RuntimeEnvironment.setQualifiers("en-rUS");
        // The recorded intent rebuilds the page, as the new process would open it.
        MainPageActivity restarted = mainPage(opened.get(0));
        assertEquals("pt", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        click(restarted.findViewById(R.id.main_tab_btn_4));
        TextView language = fragment(restarted, MyFragment.class).getView().findViewById(R.id.language_tv);
        // The tab shows the same languages entry that was picked at position 2.
        assertEquals(app().getResources().getStringArray(R.array.languages)[2], language.getText().toString());
    }

    @Test
    public void sensitivityLevelIsSaved() {
        String[] levels = app().getResources().getStringArray(R.array.sensitives);
        // The level shown by default is index 3 of sensitives, matching the default 3 used when
        // reading sp_sensitive_level below.
        assertEquals(levels[3], text(R.id.sensitivity_tv));
        click(mine.findViewById(R.id.ll_sensor_sensitivity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AccuracyReChooseDialog);
        ((SeekBar) dialog.findViewById(R.id.sb_seek_bar)).setProgress(1);
        // Progress 1 is saved as level 1, and the row redraws with levels[1].
        click(dialog.findViewById(R.id.save));
        assertEquals(1, PrefsUtils.getInt("sp_sensitive_level", 3));
        assertEquals(levels[1], text(R.id.sensitivity_tv));
    }

    @Test
    public void goalRowOpensTheGoalDialogAndCancelKeepsTheGoal() {
        // The goal row must show the target stored in the step database.
        String goal = String.valueOf(StepDatabaseHelper.getInstance(app()).getTarget());
        assertEquals(goal, text(R.id.target_tv));
        click(mine.findViewById(R.id.ll_target));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RunTargetModifyDialog);
        // tv_2 picks another goal in the dialog. Cancel must then close the dialog without saving,
        // so the row keeps the old value.
        click(dialog.findViewById(R.id.tv_2));
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        assertEquals(goal, text(R.id.target_tv));
    }

    @Test
    public void otherRowsOpenTheirScreens() {
        click(mine.findViewById(R.id.ll_profile));
        assertTrue(startedClass(started(), MyProfileActivity.class));

        click(mine.findViewById(R.id.ll_pricy));
        // Only the first intent after the click is taken, and it must target
        // CommonWebToolActivity. Wrapping it in a list lets startedClass be reused.
        Intent web = started().get(0);
        assertTrue(startedClass(Collections.singletonList(web), CommonWebToolActivity.class));
        // Building the web activity from that intent shows which address it carried, since the
        // page's WebView loads it on setup.
        CommonWebToolActivity page = Robolectric.buildActivity(CommonWebToolActivity.class, web).setup().get();
        assertEquals("https://app-docs.example/Privacy%20Policy.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(mine.findViewById(R.id.rate_google));
        // The rate dialog appears as a fragment only after posted work runs, so the looper is
        // idled before it is looked up by tag.
        idle(100);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("show_rate_us"));

        // The user id block is visible, and the version row reads 1.0.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ct_userid).getVisibility());
        assertEquals("1.0", text(R.id.version_tv));
    }
}
