/*
 * Robolectric tests of the out-of-app scenes, driven by real system broadcasts on the main looper.
 * They cover which reminder a home-key press starts and the gates that stop it, the lock screen on
 * screen-on, and the reminder's fallback notification and its buttons. They also cover push-link
 * routing and the once-a-day retention event. Events are checked through the log lines written
 * under the AppLog tag, and started activities through Robolectric's record of starts.
 */
package com.calvevia.baselib.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvevia.baselib.R;
import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.scene.autoboost.CoinAlarmAct;
import com.calvevia.baselib.scene.autoboost.StepAlarmActivity;
import com.calvevia.baselib.scene.lockscreen.LockAlarmActivity;
import com.calvevia.baselib.scene.lockscreen.LockScreenFragment;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.RetentionReporter;
import com.calvevia.main.activity.AppEntryAct;
import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.reward.activity.ZPActivity;
import com.calvevia.step.func.StepCountService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The out-of-app scenes: reminders and lock screen on system broadcasts, their notifications, push and retention. */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    /**
     * Policy used for both the step reminder and the lock screen: enabled, no start delay, no
     * minimum gap between shows, and at most three shows a day. Each trigger in a test can
     * therefore pass the timing gates.
     */
    private static final String POLICY = "{\"enable\":true,\"activeDelay\":0,\"activeInterval\":0,\"dailyMaxCount\":3}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Scenes are shown only to non-organic users, so every test starts as one.
        PrefsUtils.putString("is_organic", "non-organic");
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("out_step_reminder_config", POLICY);
        defaults.put("lock_screen_scene_config", POLICY);
        // Only defaults are set and nothing is fetched, so these defaults are the values the scene
        // code reads.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
        // Drops starts made during application start-up, so nextStarted() sees only the test's own
        // starts.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Static fields outlive a single test, so both are put back to their start values;
        // StartChainTest expects inBackground to be true at the start.
        StepCountService.stepCount = 0;
        BaseApplication.inBackground = true;
    }

    private static List<String> events() {
        // Each message holds an event name followed by its JSON parameters, for example
        // "coin_remind_show {}".
        return ShadowLog.getLogsForTag("AppLog").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private void homeKey() {
        // The broadcast the platform sends when the home key closes system dialogs, carrying the
        // same "homekey" reason extra.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Registered receivers run on the main looper, so idling delivers the broadcast along with
        // any start it causes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Consumes the oldest recorded start, and answers null when none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeKeyShowsCoinThenStepReminderWhoseButtonsRoute() {
        homeKey();
        Intent coin = nextStarted();
        // With both daily counts at zero, the coin reminder is chosen first.
        assertEquals(CoinAlarmAct.class.getName(), coin.getComponent().getClassName());
        assertEquals("notify_type_coin", coin.getStringExtra("notify_type"));
        ActivityController<CoinAlarmAct> coinReminder = Robolectric.buildActivity(CoinAlarmAct.class, coin).setup();
        // Setting up the reminder activity counts one show for today.
        assertEquals(1, PrefsUtils.getIntFromString("coin_reminder_daily_count", 0));
        assertTrue(events().contains("coin_remind_show {}"));
        coinReminder.get().findViewById(R.id.close).performClick();
        assertTrue(coinReminder.get().isFinishing());
        coinReminder.pause().stop().destroy();

        // With the coin reminders of the day used up, the step reminder opens.
        PrefsUtils.putIntAsString("coin_reminder_daily_count", 2);
        shadowOf(app).clearNextStartedActivities();
        // A coin count of 2 is what this test treats as the day's coin reminders used up, so the
        // same key press now falls through to the step reminder.
        homeKey();
        Intent step = nextStarted();
        assertEquals(StepAlarmActivity.class.getName(), step.getComponent().getClassName());

        // Static count that the reminder screen reads when it is created, so it must be set before
        // setup().
        StepCountService.stepCount = 3000;
        StepAlarmActivity activity = Robolectric.buildActivity(StepAlarmActivity.class, step).setup().get();
        assertEquals("3000", ((TextView) activity.findViewById(R.id.tv_step)).getText().toString());
        // 3000 steps show as 50%, which means the screen's daily goal is 6000 steps.
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());
        assertEquals(1, PrefsUtils.getIntFromString("step_reminder_daily_count", 0));
        assertTrue(events().contains("step_remind_show {}"));

        shadowOf(app).clearNextStartedActivities();
        // See more finishes the reminder and opens the entry screen, marked as coming from outside
        // the app.
        activity.findViewById(R.id.tv_seemore_btn).performClick();
        assertTrue(activity.isFinishing());
        Intent splash = nextStarted();
        assertEquals(AppEntryAct.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("is_fromout", false));
    }

    @Test
    public void noReminderWhenAGateFails() {
        // Coin reminders are used up for the whole test, so each check below concerns the step
        // reminder.
        PrefsUtils.putIntAsString("coin_reminder_daily_count", 2);
        // In the foreground.
        BaseApplication.inBackground = false;
        homeKey();
        assertNull(nextStarted());
        // Each gate is restored before the next one is tried, so every press fails for exactly one
        // reason.
        BaseApplication.inBackground = true;

        // The day's count is used up.
        PrefsUtils.putIntAsString("step_reminder_daily_count", 3);
        // 3 equals POLICY's dailyMaxCount, so the step reminder's day is spent.
        homeKey();
        assertNull(nextStarted());
        PrefsUtils.putIntAsString("step_reminder_daily_count", 0);

        // Organic users get no scenes.
        PrefsUtils.putString("is_organic", "organic");
        homeKey();
        assertNull(nextStarted());
        PrefsUtils.putString("is_organic", "non-organic");

        // The remote policy is switched off.
        Map<String, Object> defaults = new HashMap<>();
        // Only the enable field holds "true" in POLICY, so this replace flips just that switch and
        // leaves the delay, interval and count as they were.
        defaults.put("out_step_reminder_config", POLICY.replace("true", "false"));
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
        homeKey();
        assertNull(nextStarted());
    }

    @Test
    public void screenOnShowsLockScreenWithClockAndPanels() {
        // Screen-on triggers the lock screen scene under the same POLICY.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = nextStarted();
        assertEquals(LockAlarmActivity.class.getName(), lock.getComponent().getClassName());

        LockAlarmActivity activity = Robolectric.buildActivity(LockAlarmActivity.class, lock).setup().get();
        // Idling lets the activity's fragment transactions finish before its fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        LockScreenFragment page = null;
        // The lock page is found by type among the activity's fragments; if several match, the
        // last one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LockScreenFragment) {
                page = (LockScreenFragment) f;
            }
        }
        assertNotNull(page);
        String time = ((TextView) page.getView().findViewById(R.id.current_time)).getText().toString();
        // A one-digit hour is allowed, so both 9:05 and 21:05 match; the exact time is not fixed.
        assertTrue(time, time.matches("\\d{1,2}:\\d{2}"));
        int[] panels = {R.id.top_earn_layout, R.id.step_coin_layout, R.id.earn_tab_layout};
        for (int id : panels) {
            // Each panel must be a child fragment placed in its container on the lock page.
            assertNotNull(page.getChildFragmentManager().findFragmentById(id));
        }
        assertTrue(events().contains("lock_screen_show {}"));
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Masking with both flags checks that each one is set, whatever other flags the window
        // carries.
        assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);

        // Swiping to the blank page closes the screen.
        ViewPager pager = (ViewPager) page.getView().getParent();
        // Selecting page 0 in code runs the same page-change handling as a swipe, and the activity
        // must already be finishing.
        pager.setCurrentItem(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw411dp-w411dp-h891dp")
    public void reminderNotificationTapAndCloseGoThroughCancelNotifyActivity() {
        // Coin reminders are used up, so the home key leads to the step reminder, whose
        // notification this test follows.
        PrefsUtils.putIntAsString("coin_reminder_daily_count", 2);
        homeKey();
        // The reminder screen did not come up within 3 s: the summary notification is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Idling four seconds passes the three-second wait, so the summary notification is posted
        // by now; it is looked up by id 1000.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification summary = shadowOf(nm).getNotification(1000);
        assertNotNull(summary);
        // Inflating the RemoteViews into a real view gives buttons whose clicks send the
        // notification's PendingIntents.
        View content = summary.contentView.apply(app, new FrameLayout(app));

        // "See more" opens the splash and reports the tap through CancelNotifyActivity.
        shadowOf(app).clearNextStartedActivities();
        content.findViewById(R.id.tv_seemore_btn).performClick();
        Map<String, Intent> opened = new HashMap<>();
        // The tap starts two activities in no fixed order, so both are collected by class name.
        for (int i = 0; i < 2; i++) {
            Intent started = nextStarted();
            opened.put(started.getComponent().getClassName(), started);
        }
        assertTrue(opened.get(AppEntryAct.class.getName()).getBooleanExtra("is_fromout", false));
        Intent enter = opened.get(CancelNotifyActivity.class.getName());
        // Creating CancelNotifyActivity is what logs the click event with the step entry point.
        Robolectric.buildActivity(CancelNotifyActivity.class, enter).create();
        assertTrue(events().contains("scene_click_notify {\"entry_point\":\"notify_type_step\"}"));

        // Close removes the notification.
        content.findViewById(R.id.close).performClick();
        // Close also goes through CancelNotifyActivity, which finishes at once, cancels
        // notification 1000 and logs the close.
        Intent close = nextStarted();
        Activity closer = Robolectric.buildActivity(CancelNotifyActivity.class, close).create().get();
        assertTrue(closer.isFinishing());
        assertNull(shadowOf(nm).getNotification(1000));
        assertTrue(events().contains("scene_close_notify {\"entry_point\":\"notify_type_step\"}"));
    }

    @Test
    public void pushClickIsReportedAndRouted() {
        // A plain started activity is the launch host, so the routed starts are recorded on it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent push = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://com.healthandfitness.stepcounter.pedometer/ZhuanPan"));
        // true means the launch was handled as a push link rather than as a normal start.
        assertTrue(AppEntryAct.interceptLaunch(push, host));
        assertTrue(events().contains("push_click {\"type\":\"wheel\"}"));
        // The wheel opens over the main page.
        List<String> started = Arrays.asList(shadowOf(host).getNextStartedActivity().getComponent().getClassName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The order of the two starts is not assumed; MainPageActivity and ZPActivity must both be
        // among them.
        assertTrue(started.containsAll(Arrays.asList(MainPageActivity.class.getName(), ZPActivity.class.getName())));
    }

    @Test
    public void retentionEventOnceOnTheSecondDay() {
        // The first-day stamp is moved 25 hours back, more than a full day before now.
        PrefsUtils.putLong("w_retention_days", System.currentTimeMillis() - 25L * 60 * 60 * 1000);
        RetentionReporter.reportRetention();
        // The second report in the same process must not log again.
        RetentionReporter.reportRetention();
        // Exactly one retention event: the first report logs it and the repeat is skipped.
        assertEquals(1, events().stream().filter("w_retention {}"::equals).count());
    }
}
