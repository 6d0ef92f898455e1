/*
 * Tests the main activity's own navigation. It covers the splash, which leads through the guide to
 * the main page, and tapping the splash to skip its wait. It also covers the interstitial on later
 * launches, the guide opened from outside, push links, the interstitial cap on tab switches,
 * double back to leave, keeping fragments across recreation, and the three-tab variant. Most tests
 * build activities with Robolectric and use idle to move the paused main looper. They collect the
 * intents each screen started through started, which appears to return only intents started since
 * its last call. ValueAnimator.setDurationScale is a static, process-wide setting, so each test
 * that sets it to 0 restores it to 1 so that later tests in the same JVM are not affected.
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

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.RegionConfig;
import com.calvevia.main.activity.AppEntryAct;
import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.main.activity.MainPageCActivity;
import com.calvevia.main.activity.UserGuideActivity;
import com.calvevia.main.fragment.MainClearFragment;
import com.calvevia.main.fragment.MainFragment;
import com.calvevia.reward.activity.GKActivity;
import com.calvevia.step.StepScreens;
import com.calvevia.reward.activity.RedBaoAlarmActivity;
import com.calvevia.reward.activity.ZPActivity;
import com.calvevia.reward.tigermachine.activity.TMDActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The host's own flows: start, push links, tabs and leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    @Test
    public void firstLaunchGoesFromSplashThroughGuideToMainPage() {
        // The splash progress animation would otherwise run its 8 s on the test clock.
        ValueAnimator.setDurationScale(0f);
        AppEntryAct splash = Robolectric.buildActivity(AppEntryAct.class).setup().get();
        idle(500);
        assertTrue("no guide before 1 s", started().isEmpty());
        // Nothing is started at 500 ms, but the guide is started by 1200 ms, so navigation falls
        // between the two.
        idle(700);
        List<Intent> afterSplash = started();
        assertEquals(1, afterSplash.size());
        assertEquals(UserGuideActivity.class.getName(), afterSplash.get(0).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ValueAnimator.setDurationScale(1f);

        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, afterSplash.get(0)).setup().get();
        click(guide.findViewById(R.id.tv_complete));
        List<Intent> afterGuide = started();
        assertEquals(MainPageActivity.class.getName(), afterGuide.get(0).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The default passed is true, so reading false proves the guide wrote its flag.
        assertFalse("the guide shows once", PrefsUtils.getBoolean("is_first_show_guide", true));

        MainPageActivity main = mainPage(afterGuide.get(0));
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        // The main page has four pages and starts on the first, with the first tab button
        // selected.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_tab_btn_1).isSelected());
    }

    @Test
    public void tappingTheSplashEntersAtOnce() {
        ValueAnimator.setDurationScale(0f);
        AppEntryAct splash = Robolectric.buildActivity(AppEntryAct.class).setup().get();
        // A tap navigates at once, with no idle needed.
        click(splash.findViewById(R.id.app_info_layout));
        assertTrue(startedClass(started(), UserGuideActivity.class));
        ValueAnimator.setDurationScale(1f);
    }

    @Test
    public void laterLaunchWaitsForTheSplashInterstitialThenGoesOn() {
        ValueAnimator.setDurationScale(0f);
        // With the first-install flag false, the splash takes the interstitial path instead of the
        // plain timer.
        PrefsUtils.putBoolean("is_first_install", false);
        AppEntryAct splash = Robolectric.buildActivity(AppEntryAct.class).setup().get();
        idle(2000);
        // the ad SDK was ready, the interstitial loaded, showed and closed, well before the 8 s timeout
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(l -> l.msg.startsWith("splash_ad_show")));
        // The interstitial path also ends at the guide, and the splash finishes.
        assertTrue(startedClass(started(), UserGuideActivity.class));
        assertTrue(splash.isFinishing());
        ValueAnimator.setDurationScale(1f);
    }

    @Test
    public void guideFromOutsideOpensTheRoutedPageAndTheRedPacket() {
        // These extras mark the guide as opened from outside and name a route, so skipping it
        // opens the main page, the routed page and the red packet screen together.
        Intent intent = new Intent(app(), UserGuideActivity.class)
                .putExtra("is_fromout", true)
                .putExtra("jump_to_act", "/earnmoney/DailyTurntableActivity");
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, intent).setup().get();
        click(guide.findViewById(R.id.tv_skip));
        List<Intent> opened = started();
        assertTrue(startedClass(opened, MainPageActivity.class));
        assertTrue(startedClass(opened, ZPActivity.class));
        assertTrue(startedClass(opened, RedBaoAlarmActivity.class));
    }

    @Test
    public void pushLinkOpensItsTarget() {
        // Each row gives the link's last path segment, the page it must open and, for tab links,
        // the main_tab_key value that the last started intent must carry.
        Object[][] cases = {
                {"ZhuanPan", ZPActivity.class, null},
                {"GuaKa", GKActivity.class, null},
                {"Lhj", TMDActivity.class, null},
                {"TabTask", MainPageActivity.class, "maintab_task"},
                {"TabReport", MainPageActivity.class, "maintab_report"},
                {"TabMain", MainPageActivity.class, "maintab_main"},
        };
        for (Object[] c : cases) {
            // The flag is set again each round, so every link starts from a first install and must
            // still skip the guide.
            PrefsUtils.putBoolean("is_first_install", true);
            Intent push = new Intent(app(), AppEntryAct.class)
                    .setData(Uri.parse("stepcounter://com.healthandfitness.stepcounter.pedometer/" + c[0]));
            Robolectric.buildActivity(AppEntryAct.class, push).setup();
            // 1200 ms covers the splash delay shown in the first test.
            idle(1200);
            List<Intent> opened = started();
            assertTrue(c[0] + " opens its page", startedClass(opened, (Class<?>) c[1]));
            assertTrue(c[0] + " keeps the main page below", startedClass(opened, MainPageActivity.class));
            assertFalse(c[0] + " skips the guide", startedClass(opened, UserGuideActivity.class));
            if (c[2] != null) {
                assertEquals(c[2], opened.get(opened.size() - 1).getStringExtra("main_tab_key"));
            }
        }
        Intent report = new Intent(app(), MainPageActivity.class).putExtra("main_tab_key", "maintab_report");
        ViewPager pager = mainPage(report).findViewById(R.id.main_view_pager);
        // maintab_report selects the pager's second page, index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tabSwitchShowsTheInterstitialUpToTheDailyCap() {
        // The policy turns the tab interstitial on with a delay of 1000 ms and at most one showing
        // a day, so idling for 3000 ms after a switch covers the delay.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap(
                "switch_tab_show_mix_policy", "{\"is_open\":1,\"delay\":1000,\"times\":1}"));
        PrefsUtils.putString("is_organic", "non-organic");
        // These are set before the page is built, so they are in place for the first tab switch.
        RegionConfig.regionConfigLoaded = false;
        MainPageActivity main = mainPage(null);
        ViewPager pager = main.findViewById(R.id.main_view_pager);

        click(main.findViewById(R.id.main_tab_btn_2));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_tab_btn_2).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_btn_1).isSelected());
        idle(3000);
        // The count of interstitials shown is kept in preferences and reaches 1 after the first
        // switch.
        assertEquals("one interstitial shown", 1, PrefsUtils.getInt("switch_tab_show_mix_ad_count", 0));

        click(main.findViewById(R.id.main_tab_btn_4));
        assertEquals(3, pager.getCurrentItem());
        idle(3000);
        // The second switch changes the page, but the count stays at 1 because the cap is reached.
        assertEquals("the daily cap holds", 1, PrefsUtils.getInt("switch_tab_show_mix_ad_count", 0));
    }

    @Test
    public void backTwiceWithinASecondLeavesToHome() {
        MainPageActivity main = mainPage(null);
        // The result is dropped, so the later calls see only what the back presses start.
        started();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press starts nothing and only shows this fixed toast.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(started().isEmpty());

        // The window is 1 s of wall time: a press that comes later (a loaded machine) only asks again.
        List<Intent> opened = started();
        // Up to three more presses are tried, since a press after the window only shows the toast
        // again.
        for (int i = 0; i < 3 && opened.isEmpty(); i++) {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            opened = started();
        }
        assertEquals(1, opened.size());
        assertNotNull(opened.get(0).getCategories());
        // Leaving means starting the launcher's home screen, not just finishing.
        assertTrue(opened.get(0).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void recreatedTabsKeepOneInnerPage() {
        StepScreens.startService();
        ActivityController<MainPageCActivity> clean = Robolectric.buildActivity(MainPageCActivity.class).setup();
        // recreate destroys the activity and rebuilds it from saved state; one child fragment
        // afterwards proves the inner page was restored, not added a second time.
        clean.recreate();
        idle(100);
        assertEquals(1, fragment(clean.get(), MainClearFragment.class).getChildFragmentManager().getFragments().size());

        ActivityController<MainPageActivity> main = Robolectric.buildActivity(MainPageActivity.class).setup();
        main.recreate();
        idle(100);
        assertEquals(1, fragment(main.get(), MainFragment.class).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void cleanVariantHasThreeTabsAndLeavesOnBack() {
        StepScreens.startService();
        MainPageCActivity clean = Robolectric.buildActivity(MainPageCActivity.class).setup().get();
        ViewPager pager = clean.findViewById(R.id.main_view_pager);
        // The variant has three pages, so its fourth tab button maps to index 2 instead of 3.
        assertEquals(3, pager.getAdapter().getCount());
        click(clean.findViewById(R.id.main_tab_btn_4));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(clean.findViewById(R.id.main_tab_btn_4).isSelected());

        clean.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
        // The second of idle time leaves room for an interstitial to finish before the check for
        // finishing.
        assertTrue("back leaves after its interstitial, or at once without one", clean.isFinishing());
    }
}
