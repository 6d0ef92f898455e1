/*
 * Robolectric tests of what the application's start-up leaves behind: AppLog, OneSignal and
 * AppsFlyer set up, and an organic status stored. They also check how events reach AppLog and how
 * remote config falls back to defaults. Start-up results are read from ShadowLog lines,
 * AppsFlyerProperties and PrefsUtils after idling the main looper, which runs whatever start-up
 * posted.
 */
package com.prirato.strategy.base.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerProperties;
import com.calvevia.baselib.R;
import com.calvevia.baselib.utils.PrefsUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.config.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Start-up of the event and config SDKs, and the way events and config values travel. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    static List<String> logs(String tag) {
        // Message texts only, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void startUpStartsEventSdksAndDecidesOrganicStatus() {
        shadowOf(Looper.getMainLooper()).idle();
        // Any line that starts with init aid= and also carries channel=googleplay passes.
        assertTrue(logs("AppLog").stream().anyMatch(m -> m.startsWith("init aid=") && m.contains("channel=googleplay")));
        assertTrue(logs("OneSignal").contains("init"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.appsflyer_id),
                AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        // No Play Store here: the install referrer answers "unavailable", which counts as
        // non-organic, so the user gets the scenes.
        assertEquals("non-organic", PrefsUtils.getString("is_organic", ""));
        // The stored value and isOrganic must agree.
        assertFalse(AttributionManager.isOrganic());
    }

    @Test
    public void organicStatusAnswersWhenAttributionNeverComes() throws Exception {
        // The AppsFlyer stand-in delivers no conversion data, so sp_af_status stays unset.
        shadowOf(Looper.getMainLooper()).idle();
        // The answer may come on another thread, so the test waits on a latch for at most 20 s and
        // fails rather than hangs; the one-slot array lets the lambda hand the value out.
        CountDownLatch answered = new CountDownLatch(1);
        Boolean[] organic = {null};
        AttributionManager.fetchOrganic(isOrganic -> {
            organic[0] = isOrganic;
            answered.countDown();
        }, null);
        assertTrue(answered.await(20, TimeUnit.SECONDS));
        // Whatever fetchOrganic answers must match the status isOrganic reports.
        assertEquals(AttributionManager.isOrganic(), organic[0]);
    }

    @Test
    public void eventsReachAppLogWithoutEmptyParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "wheel");
        // An empty value: the expected JSON for push_show holds only type, so empty params are
        // dropped.
        params.put("empty", "");
        AnalyticsManager.getInstance().trackEventWithParams("push_show", params);
        AnalyticsManager.getInstance().trackEvent("tiger_machine_show");
        AnalyticsManager.getInstance().trackEntryPoint("scene_click_notify", null, null);

        List<String> events = logs("AppLog");
        assertTrue(events.contains("push_show {\"type\":\"wheel\"}"));
        assertTrue(events.contains("tiger_machine_show {}"));
        // Null arguments still log the event, with empty params {}.
        assertTrue(events.contains("scene_click_notify {}"));
    }

    @Test
    public void remoteConfigServesDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("splash_show_skip", "enable");
        defaults.put("lock_screen_launch_splash", "false");
        // The reads below follow at once, without waiting on the returned task.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);

        // The string enable reads as true.
        assertTrue(RemoteConfig.getInstance().isSplashSkipEnabled());
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        // The string false reads as boolean false.
        assertFalse(config.getBoolean("lock_screen_launch_splash"));
        // An absent key reads as the caller's fallback, and as true for a boolean.
        assertEquals("fallback", config.getStringOrDefault("absent_key", "fallback"));
        assertTrue(config.getBoolean("absent_key"));
        // No config under a key gives null.
        assertEquals(null, config.getAutoBoostConfig("absent_key"));
    }
}
