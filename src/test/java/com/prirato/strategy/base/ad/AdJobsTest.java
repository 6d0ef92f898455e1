/*
 * Robolectric tests that drive AdManager and AdAutoLoad for rewarded, interstitial and native ads,
 * checking callback order, readiness and impressions. Impressions are read back as
 * FirebaseAnalytics log lines that start with w_ad_imp. setUp clears the static state that
 * outlives a test: AdAutoLoad's chosen cache, AdManager's interstitial map and the log, so every
 * count starts at zero. The ad SDKs answer loads and shows on posted tasks, so every load or show
 * is followed by settle before anything is checked.
 */
package com.prirato.strategy.base.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvevia.baselib.R;
import com.calvevia.baselib.ad.autoload.AdAutoLoad;
import com.calvevia.baselib.ad.autoload.MaxNativeAdCache;
import com.calvevia.reward.activity.TestAdActivity;
import com.prirato.strategy.base.credentials.ApiKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad jobs through AdManager, AdAutoLoad and the native caches, served by the ad stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdAutoLoad picks its native cache once per process; each test starts without one.
        ReflectionHelpers.setStaticField(AdAutoLoad.class, "adCache", null);
        // Earlier tests in this JVM may have loaded interstitials (the splash preloads one).
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(AdManager.class, "interstitialAds")).clear();
        // Without this, impressions from earlier tests in the JVM would be counted; the rewarded
        // test expects exactly one.
        ShadowLog.clear();
    }

    /** Runs the main looper and the background thread that reloads ads until both are quiet. */
    private static void settle() {
        // Four passes over every looper are needed because a task on one looper can post to
        // another, such as a background reload posting its answer to main; a chain longer than
        // four hops stays queued. idle runs only tasks already due, not delayed ones.
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    private static List<String> impressionsLogged() {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("w_ad_imp")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void rewardedVideoPaysOnceThenReloads() {
        String unit = ApiKeys.getGroupFourKey();
        AdManager.loadRewardedAd(activity, unit, null);
        // The load answers on a posted task, so readiness can only be asserted after settle.
        settle();
        assertTrue(AdManager.isRewardedAdReady(activity, unit));

        List<String> events = new ArrayList<>();
        boolean shown = AdManager.showRewardedAd(activity, unit, new AdCallback() {
            @Override
            public void onAdRewarded() {
                events.add("reward");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        assertTrue(shown);
        // The ad counts as used as soon as showRewardedAd returns, before any of its callbacks has
        // run.
        assertFalse("a shown ad is used up", AdManager.isRewardedAdReady(activity, unit));
        // Runs the queued display, reward and close callbacks, and the reload that follows the
        // close.
        settle();

        assertEquals(List.of("reward", "closed"), events);
        assertTrue("the next video loads after the close", AdManager.isRewardedAdReady(activity, unit));
        List<String> imps = impressionsLogged();
        // One impression in all: the reload after the close logs none.
        assertEquals(1, imps.size());
        assertTrue(imps.get(0), imps.get(0).contains("type=rewarded"));
    }

    @Test
    public void interstitialShowsClosesAndCallerGoesOn() {
        String unit = ApiKeys.getInterstitialPlacement();
        List<String> events = new ArrayList<>();
        AdCallback caller = new AdCallback() {
            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onComplete() {
                events.add("go on");
            }
        };
        // A show with nothing loaded returns false and calls no callback, as the exact list
        // checked below proves.
        assertFalse("nothing to show before a load", AdManager.showInterstitialAd(activity, unit, caller));

        AdManager.loadInterstitialAd(activity, unit, null);
        settle();
        assertTrue(AdManager.showInterstitialAd(activity, unit, caller));
        settle();

        // onComplete arrives only after the ad has been shown, which is when the caller goes on.
        assertEquals(List.of("shown", "go on"), events);
        assertTrue(impressionsLogged().get(0).contains("type=interstitial"));
    }

    @Test
    public void nativeRendersThroughTradPlusWhenMaxSwitchIsOff() {
        FrameLayout container = new FrameLayout(activity);
        List<String> events = new ArrayList<>();
        AdManager.showNativeAd(activity, container, ApiKeys.getNativePlacement(), R.layout.ad_fl_layout_for_tab_banner, new AdCallback() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }
        });
        settle();

        assertEquals(List.of("loaded", "shown"), events);
        // tp_native_title belongs to the TradPlus native layout; finding it inside the container
        // shows which network rendered the ad.
        TextView title = container.findViewById(R.id.tp_native_title);
        assertNotNull(title);
        assertEquals("TradPlus", title.getText().toString());
        assertTrue(impressionsLogged().get(0).contains("type=native"));
    }

    @Test
    public void nativeLoadedWithoutShowLetsTheNextLoadRun() {
        FrameLayout container = new FrameLayout(activity);
        String unit = ApiKeys.getNativePlacement();
        List<String> events = new ArrayList<>();
        AdCallback caller = new AdCallback() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }
        };
        AdManager.showNativeAd(activity, container, unit, R.layout.ad_fl_layout_for_tab_banner, caller, false);
        settle();
        // Take the ad the cache preloaded meanwhile, so the next call loads again.
        AdAutoLoad.getAdCache().getCachedAd(activity);
        AdManager.showNativeAd(activity, container, unit, R.layout.ad_fl_layout_for_tab_banner, caller, false);
        settle();

        // Two loaded events: the first ad, loaded but never shown, did not stop the second call
        // from loading.
        assertEquals(List.of("loaded", "loaded"), events);
    }

    @Test
    public void maxNativeCacheRendersIntoContainer() {
        // The MAX cache, as AdAutoLoad picks it when the remote switch says "a".
        MaxNativeAdCache cache = new MaxNativeAdCache();
        // Set before preload and show so both go through this cache.
        ReflectionHelpers.setStaticField(AdAutoLoad.class, "adCache", cache);
        cache.preload(activity);
        // Lets the posted load finish so an ad is cached before the show.
        settle();

        FrameLayout container = new FrameLayout(activity);
        AdManager.showNativeAd(activity, container, ApiKeys.getNativePlacement(), R.layout.ad_fl_layout_for_tab_banner, null);
        settle();

        TextView title = container.findViewById(R.id.title_text_view);
        assertNotNull(title);
        assertEquals("AppLovin", title.getText().toString());
        // The native loader reports an impression only for a view that has a parent, so this also
        // proves the ad view was added to the container.
        assertTrue(impressionsLogged().get(0).contains("type=native"));
    }

    @Test
    public void adTestScreenShowsEachKind() {
        TestAdActivity screen = Robolectric.buildActivity(TestAdActivity.class).setup().get();
        // The buttons are taken to be the siblings of ad_container; each Button is clicked in
        // layout order with a settle after each, so a load finishes before a later show.
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.ad_container).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button) {
                buttons.getChildAt(i).performClick();
                settle();
            }
        }
        String shown = String.join("\n", impressionsLogged());
        for (String type : new String[] {"native", "interstitial", "rewarded"}) {
            // Each kind must appear at least once; the joined log is the failure message.
            assertTrue(shown, shown.contains("type=" + type));
        }
    }
}
