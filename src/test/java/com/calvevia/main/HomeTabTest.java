/*
 * Tests the home tab of the main page. The test seeds today's row in the step database with 4321
 * steps, then opens the main page and takes the MainFragment's view. Each test reads that view's
 * widgets, clicks them, and checks the dialogs, preferences, database values and tab changes that
 * follow. The shared helpers app, click and mainPage come from the test-support classes.
 */
package com.calvevia.main;

import static com.calvevia.main.MainScreens.fragment;
import static com.calvevia.main.MainScreens.mainPage;
import static com.calvevia.step.StepScreens.app;
import static com.calvevia.step.StepScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvevia.baselib.livedata.LazadaLiveData;
import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.main.fragment.MainFragment;
import com.calvevia.step.dialog.RunDataCleanConfirmDialog;
import com.calvevia.step.dialog.RunPopmenuDialog;
import com.calvevia.step.dialog.RunTargetModifyDialog;
import com.calvevia.step.func.PrefsHelper;
import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.model.SettingsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab: today's figures from the step service and every action on it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private MainPageActivity main;
    private View home;

    @Before
    public void openHome() {
        // The row is written before the page opens, so the fragment shows 4321 when it first
        // binds.
        StepDatabaseHelper.getInstance(app()).updateStepData(StepCountService.getTodayDayKey(), 4321, 600, 0, 0, false);
        main = mainPage(null);
        home = fragment(main, MainFragment.class).getView();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodayFromTheStepService() {
        assertEquals("4321", text(R.id.tv_step_value));
        // The goal is read back from the database, not hard-coded, so the test holds for whatever
        // default target the app stores.
        int goal = StepDatabaseHelper.getInstance(app()).getTarget();
        assertEquals(app().getString(R.string.goal_step, goal), text(R.id.tv_step_goal_value));
        assertTrue(text(R.id.tv_distance_value).endsWith("km"));
        assertTrue(text(R.id.tv_kcal_value).endsWith("kcal"));
        ProgressBar bar = home.findViewById(R.id.process_bar);
        // The bar's range is the goal and its position is today's steps, so it fills as the steps
        // approach the goal.
        assertEquals(goal, bar.getMax());
        assertEquals(4321, bar.getProgress());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_step_ex_rate).getVisibility());
        // The week's average counts only the days walked: today alone here.
        assertEquals(app().getString(R.string.daily_average_suffix, 4321f), text(R.id.tv_average));
        // The coin label shows the stored coin count as a plain number.
        assertEquals(String.valueOf(UserInfoStore.getCoin()), text(R.id.coin_bg));
    }

    @Test
    public void pauseAndResumeCounting() {
        View onOff = home.findViewById(R.id.btn_on_off_count);
        // Counting starts enabled, and the button's selected state mirrors that.
        assertTrue(onOff.isSelected());
        click(onOff);
        assertFalse(onOff.isSelected());
        // The default passed is true, so reading false proves the preference was actually written
        // as false; the next check uses the opposite default for the same reason.
        assertFalse(PrefsHelper.getBoolean(app(), "is_enable_step_count", true));
        click(onOff);
        assertTrue(PrefsHelper.getBoolean(app(), "is_enable_step_count", false));
    }

    @Test
    public void goalDialogSavesTheNewGoal() {
        click(home.findViewById(R.id.tv_step_goal_value));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RunTargetModifyDialog);
        // The option tv_6 stands for 15000 steps, as the assertions below show.
        click(dialog.findViewById(R.id.tv_6));
        click(dialog.findViewById(R.id.btn_save));
        assertFalse(dialog.isShowing());
        assertEquals(15000, StepDatabaseHelper.getInstance(app()).getTarget());
        // Saving also refreshes the goal label on the home view without reopening it.
        assertEquals(app().getString(R.string.goal_step, 15000), text(R.id.tv_step_goal_value));
    }

    @Test
    public void menuResetsTodayOnlyAfterConfirming() {
        click(home.findViewById(R.id.btn_funcs));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof RunPopmenuDialog);
        click(menu.findViewById(R.id.introduction));
        // The introduction item only shows this fixed toast.
        assertEquals("功能暂未开放!!!", ShadowToast.getTextOfLatestToast());

        // The menu is opened again for each later path, and the newest dialog is read each time.
        click(home.findViewById(R.id.btn_funcs));
        menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.reset));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof RunDataCleanConfirmDialog);
        // Cancelling the confirmation leaves today's 4321 steps untouched.
        click(confirm.findViewById(R.id.btn_cancel));
        assertEquals("4321", text(R.id.tv_step_value));

        click(home.findViewById(R.id.btn_funcs));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.reset));
        // Only btn_reset in the confirmation clears the count, both on screen and in the service's
        // static stepCount.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset));
        assertEquals("0", text(R.id.tv_step_value));
        assertEquals(0, StepCountService.stepCount);
    }

    @Test
    public void coinPanelOpensTheEarnTabAndTheExchange() {
        click(home.findViewById(R.id.ct_coin));
        // The coin panel moves the pager to the third page, index 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());

        // The newest dialog is saved first, so a different dialog afterwards proves the award
        // button opened one of its own.
        Dialog before = ShadowDialog.getLatestDialog();
        click(home.findViewById(R.id.btn_step_award));
        Dialog exchange = ShadowDialog.getLatestDialog();
        assertNotSame("the step exchange shows its dialog", before, exchange);
        assertTrue(exchange.isShowing());
    }

    @Test
    public void lazadaIconFollowsItsSetting() {
        View laz = home.findViewById(R.id.iv_laz);
        // The icon is hidden until a setting enables it.
        assertEquals(View.GONE, laz.getVisibility());
        SettingsBean bean = new SettingsBean();
        bean.setEnabled(true);
        // setValue runs on the main thread here, so the observer updates visibility before the
        // next line.
        LazadaLiveData.getInstance().setValue(bean);
        assertEquals(View.VISIBLE, laz.getVisibility());
        bean = new SettingsBean();
        bean.setEnabled(false);
        LazadaLiveData.getInstance().setValue(bean);
        assertEquals(View.GONE, laz.getVisibility());
    }
}
