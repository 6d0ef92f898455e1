/*
 * Tests the earn panels shown inside LockAlarmActivity. lockScreen sets lock_screen_launch_splash
 * in remote config, builds and settles the lock screen, and drops the intents it started while
 * opening. That flag decides whether a game button goes through the entry screen or straight to
 * the main page and the game. Every button must finish the lock screen and mark its intents with
 * is_fromout.
 */
package com.calvevia.reward;

import static com.calvevia.reward.EarnSteps.click;
import static com.calvevia.reward.EarnSteps.fragment;
import static com.calvevia.reward.EarnSteps.remoteConfig;
import static com.calvevia.reward.EarnSteps.settle;
import static com.calvevia.step.StepScreens.started;
import static com.calvevia.reward.EarnSteps.startedOf;
import static com.calvevia.reward.EarnSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calvevia.baselib.scene.lockscreen.LockAlarmActivity;
import com.calvevia.main.activity.AppEntryAct;
import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.reward.activity.GKActivity;
import com.calvevia.reward.fragment.OuterLSCoinFragment;
import com.calvevia.reward.fragment.OuterLSCoinTopFragment;
import com.prirato.strategy.base.helper.PriraToSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The earn panels of the lock screen: the balance, and buttons that close it and open the app. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenPanelsTest {

    private static LockAlarmActivity lockScreen(boolean launchSplash) {
        // Set before the activity is built so that the panels see the flag from the start.
        remoteConfig(Collections.singletonMap("lock_screen_launch_splash", String.valueOf(launchSplash)));
        LockAlarmActivity lock = Robolectric.buildActivity(LockAlarmActivity.class).setup().get();
        settle();
        // Drops the intents recorded while opening, so later checks only see those of the click.
        started();
        return lock;
    }

    @Test
    public void pointsPanelShowsTheBalanceAndOpensTheMainPage() {
        PriraToSdkManager.registerVisitor(null, null);
        // No activity is passed here. The 1234 given is the number the panel must then show.
        PriraToSdkManager.requestMission(null, "lock_test_seed", 1234, null);
        settle();
        LockAlarmActivity lock = lockScreen(false);
        View panel = fragment(lock.getSupportFragmentManager(), OuterLSCoinFragment.class).requireView();
        // The label puts the balance, 1234 here, after My points.
        assertEquals("My points: 1234", text(panel, R.id.point));

        click(panel.findViewById(R.id.go_earning_bg));
        assertTrue(lock.isFinishing());
        Intent main = startedOf(started(), MainPageActivity.class);
        assertNotNull(main);
        // The main page is told it was opened from outside the app.
        assertTrue(main.getBooleanExtra("is_fromout", false));
    }

    @Test
    public void gameIconsOpenTheGameThroughSplashOrMainPage() {
        LockAlarmActivity lock = lockScreen(true);
        View top = fragment(lock.getSupportFragmentManager(), OuterLSCoinTopFragment.class).requireView();
        click(top.findViewById(R.id.go_scratch));
        assertTrue(lock.isFinishing());
        Intent splash = startedOf(started(), AppEntryAct.class);
        assertNotNull(splash);
        // With the flag on, the game's route is handed to the entry screen as jump_to_act, and
        // that intent also carries is_fromout.
        assertEquals("/earnmoney/ScratchCardActivity", splash.getStringExtra("jump_to_act"));
        assertTrue(splash.getBooleanExtra("is_fromout", false));

        // A second lock screen in the same test, now with the flag off.
        lock = lockScreen(false);
        top = fragment(lock.getSupportFragmentManager(), OuterLSCoinTopFragment.class).requireView();
        click(top.findViewById(R.id.go_scratch));
        List<Intent> opened = started();
        assertNotNull(startedOf(opened, MainPageActivity.class));
        // With the flag off, the main page and the game start together, the game intent carries
        // is_fromout, and the entry screen is not started.
        assertTrue(startedOf(opened, GKActivity.class).getBooleanExtra("is_fromout", false));
        assertNull(startedOf(opened, AppEntryAct.class));
    }
}
