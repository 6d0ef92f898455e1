/*
 * Tests the kitty screens and the store behind them. The checks read the "kitty_data_sp"
 * preferences directly, so the persisted food count and check-in state are tested as well as the
 * labels. feedingTheKitty walks through play and feed from an empty store to a bowl that runs out
 * over time. The task-screen test covers daily check-in, trading steps for food and the rewarded
 * video. The last test forges a stale check-in date and checks that the check-in loop starts
 * again.
 */
package com.calvevia.main;

import static com.calvevia.step.StepScreens.started;
import static com.calvevia.main.MainScreens.startedClass;
import static com.calvevia.step.StepScreens.app;
import static com.calvevia.step.StepScreens.click;
import static com.calvevia.step.StepScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.main.activity.CatActivity;
import com.calvevia.main.activity.CatTaskActivity;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calvevia.main.view.KittyView;
import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.kitty.CheckInSchedule;
import com.prirato.strategy.base.kitty.KittyManager;
import com.prirato.strategy.base.kitty.KittyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The kitty: feeding it and its task screen (check-in, video, steps for food). */
@RunWith(RobolectricTestRunner.class)
public class KittyTest {

    /**
     * The file name and keys match those the tests expect the store to write, so a renamed key
     * fails here and not in the UI.
     */
    private static SharedPreferences kittyPrefs() {
        return app().getSharedPreferences("kitty_data_sp", Context.MODE_PRIVATE);
    }

    @Test
    public void feedingTheKitty() {
        CatActivity cat = Robolectric.buildActivity(CatActivity.class).setup().get();
        TextView food = cat.findViewById(R.id.tvFoodCount);
        // A fresh test starts with no food.
        assertEquals("0g", food.getText().toString());
        click(cat.findViewById(R.id.btnPlay));
        // With no food, both play and feed refuse and show a toast.
        assertEquals("need balls", ShadowToast.getTextOfLatestToast());
        click(cat.findViewById(R.id.btnFeed));
        assertEquals("food not enough", ShadowToast.getTextOfLatestToast());

        click(cat.findViewById(R.id.btnCollectFood));
        // The collect button opens the task screen.
        assertTrue(startedClass(started(), CatTaskActivity.class));
        KittyStore.getInstance().addFood(30);
        // Food added through the store shows at once, so the label follows the store rather than
        // being read once.
        assertEquals("30g", food.getText().toString());

        click(cat.findViewById(R.id.btnPlay));
        idle(10);
        // One play costs 1 g: 30 g becomes 29 g.
        assertEquals("29g", food.getText().toString());
        assertTrue(KittyManager.getInstance().getFeedStatusLiveData().getValue().isFeeding());
        click(cat.findViewById(R.id.btnPlay));
        // A second play while the first is running is refused.
        assertEquals("playing", ShadowToast.getTextOfLatestToast());
        // Within 5000 ms of the test clock the play has ended.
        idle(5000);
        assertFalse(KittyManager.getInstance().getFeedStatusLiveData().getValue().isFeeding());

        KittyStore.getInstance().addFood(200);
        click(cat.findViewById(R.id.btnFeed));
        idle(10);
        // 29 g plus 200 g, then feeding, leaves 29 g, so a feed moves 200 g into the bowl, and the
        // bowl image switches to full.
        assertEquals("29g", food.getText().toString());
        ImageView bowl = cat.findViewById(R.id.bowl);
        assertEquals(R.drawable.kitty_bowl_full, shadowOf(bowl.getDrawable()).getCreatedFromResId());
        KittyStore.getInstance().addFood(200);
        click(cat.findViewById(R.id.btnFeed));
        // A feed while the bowl is still full is refused, even with 200 g more in stock.
        assertEquals("already feeding", ShadowToast.getTextOfLatestToast());
        idle(TimeUnit.MINUTES.toMillis(31));
        // After 31 minutes of the test clock the bowl is empty again.
        assertEquals(R.drawable.kitty_bowl_empty, shadowOf(bowl.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void taskScreenChecksInAndTradesForFood() {
        CatTaskActivity task = Robolectric.buildActivity(CatTaskActivity.class).setup().get();
        TextView check = task.findViewById(R.id.btnCheck);
        KittyView track = task.findViewById(R.id.signView);
        assertEquals("Collect", check.getText().toString());
        assertEquals("x30g", ((TextView) task.findViewById(R.id.tvCheckToday)).getText().toString());
        // labels and index are private fields of KittyView read by reflection, so renaming either
        // makes getField throw. The track starts at the first of five days.
        assertEquals(5, ((java.util.List<?>) ReflectionHelpers.getField(track, "labels")).size());
        assertEquals(0, (int) ReflectionHelpers.getField(track, "index"));

        click(check);
        idle(10);
        // Checking in changes the button text, moves the track to index 1 and stores 30 g.
        assertEquals("Collected", check.getText().toString());
        assertEquals(1, (int) ReflectionHelpers.getField(track, "index"));
        assertEquals(30, kittyPrefs().getInt("kitty_food_count", 0));

        // no rewarded video loaded (earlier tests in this JVM may have loaded one)
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(MaxRewardedAd.class, "INSTANCES")).clear();
        click(task.findViewById(R.id.btnVideo));
        assertEquals("Video Not Ready!", ShadowToast.getTextOfLatestToast());

        click(task.findViewById(R.id.btnExchange));
        assertEquals("Step Not Enough!", ShadowToast.getTextOfLatestToast());
        // Without steps the exchange is refused, and the stored food stays at 30 g.
        assertEquals(30, kittyPrefs().getInt("kitty_food_count", 0));

        // Seeds 120 steps for today.
        StepDatabaseHelper.getInstance(app()).updateStepData(StepCountService.getTodayDayKey(), 120, 60, 0, 0, false);
        // The same toast text was already shown above, so the toasts are cleared and the final
        // check can only pass on a new toast.
        ShadowToast.reset();
        click(task.findViewById(R.id.btnExchange));
        // Each exchange uses 50 steps: 30 becomes 40, then 50 after 100 steps; the third try needs
        // 50 more but only 20 are left.
        assertEquals("50 steps give 10 g", 40, kittyPrefs().getInt("kitty_food_count", 0));
        click(task.findViewById(R.id.btnExchange));
        assertEquals(50, kittyPrefs().getInt("kitty_food_count", 0));
        click(task.findViewById(R.id.btnExchange));
        assertEquals("only 120 steps walked", "Step Not Enough!", ShadowToast.getTextOfLatestToast());

        // A loaded video gives 100 g once it closes.
        AdManager.loadRewardedAd(task, ApiKeys.getDefaultKeyFour(), null);
        // The test clock must run so that loading the ad can finish before the button is pressed.
        idle(10);
        click(task.findViewById(R.id.btnVideo));
        idle(10);
        // 50 g plus 100 g for the video gives 150 g.
        assertEquals(150, kittyPrefs().getInt("kitty_food_count", 0));
    }

    @Test
    public void missedDayRestartsTheLoop() {
        // The date uses the same yyyyMMdd form that the store keeps, and three days back is sure
        // to skip at least one day.
        String threeDaysAgo = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)));
        // A count of 2 would place today at the third day if the days had been consecutive; commit
        // writes synchronously so the store reads it at once.
        kittyPrefs().edit().putString("kitty_check_date", threeDaysAgo).putInt("kitty_check_count", 2).commit();

        CheckInSchedule today = KittyStore.getInstance().getCheckInState();
        // Because a day was missed, the loop restarts at index 0 and today is not yet checked.
        assertEquals(0, today.getIndex());
        assertFalse(today.isCheckedToday());
        KittyStore.getInstance().saveCheckIn(today);
        // The check-in reward is 30 g.
        assertEquals(30, kittyPrefs().getInt("kitty_food_count", 0));

        CheckInSchedule again = KittyStore.getInstance().getCheckInState();
        // Reading again after saving keeps index 0 and marks today as done, so a check-in does not
        // move the index on the same day.
        assertEquals("today is day 1 of a new loop", 0, again.getIndex());
        assertTrue(again.isCheckedToday());
    }
}
