/*
 * Plays each daily game from its own activity and checks the award dialogs, the balance in
 * UserInfoStore and the per-game counts kept in prefs. The helpers advance the main looper's clock
 * so spin and flip animations finish, click and then idle so posted work runs, and read the latest
 * dialog Robolectric recorded. A game's award is paid when its first dialog shows. Its video
 * button then closes that dialog and opens a second one that adds more. Each test therefore reads
 * the base payout off the first dialog and checks the balance against a multiple of it. The last
 * test calls ActManager directly to see the dialog offered when the multiplier is 1.
 */
package com.calvevia.reward.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.reward.R;
import com.calvevia.reward.activity.FlipCardActivity;
import com.calvevia.reward.activity.GKActivity;
import com.calvevia.reward.activity.ZPActivity;
import com.calvevia.reward.dialog.CommonRewardDialog;
import com.calvevia.reward.dialog.FlipCardResultDialog;
import com.calvevia.reward.manager.ActManager;
import com.calvevia.reward.manager.RewardConfigManager;
import com.calvevia.reward.scratch.ScratchView;
import com.calvevia.reward.tigermachine.activity.TMDActivity;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.user.CachedUserInfo;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.credentials.ApiKeys;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The daily games and the award dialog, from each game's own screen. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task that comes due,
        // so idle(4100) lets a spin end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View view) {
        view.performClick();
        // 50 ms lets the work the click posted run before the caller checks.
        idle(50);
    }

    private static Dialog latestDialog() {
        // Null when no dialog has been shown in this test, as the daily-cap test relies on.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The number on a "+N" points line. */
    private static int points(Dialog dialog) {
        // Strips the plus sign, so "+250" gives 250; a label without a number fails with
        // NumberFormatException.
        return Integer.parseInt(text(dialog, R.id.points).replace("+", ""));
    }

    private static void nonOrganic() {
        // Marks the install non-organic in prefs before the game screen is built.
        PrefsUtils.putString("is_organic", "non-organic");
    }

    @Test
    public void spinnerSpinsToAPrizeAndDoublesItByVideo() {
        nonOrganic();
        ZPActivity zp = Robolectric.buildActivity(ZPActivity.class).setup().get();
        idle(100);
        // Tapping the times label starts a spin; 4100 ms later the wheel has stopped and the award
        // is shown.
        click(zp.findViewById(R.id.left_times_tv));
        idle(4100);

        // The first entry of the built-in sequence is a normal draw: limit x interval coins.
        Dialog award = latestDialog();
        assertTrue(award instanceof CommonRewardDialog);
        assertTrue(award.isShowing());
        int base = points(award);
        // The base draw is paid as soon as its dialog shows, starting from a zero balance.
        assertEquals(base, UserInfoStore.getCoin());
        assertEquals(1, PrefsUtils.getInt("sp_lottery_turntable_used_times", 0));
        int ratio = RewardConfigManager.getRewardLimit();
        // The button text is the double string with %d replaced by the reward limit.
        assertEquals(zp.getString(R.string.watch_video_point_double).replace("%d", "" + ratio), text(award, R.id.btn_tv));

        View watch = award.findViewById(R.id.watch_video_btn);
        assertEquals("a video is ready", View.VISIBLE, watch.getVisibility());
        click(watch);
        idle(100);
        assertFalse(award.isShowing());
        Dialog again = latestDialog();
        assertTrue(again != award && again.isShowing());
        assertEquals(zp.getString(R.string.play_again), text(again, R.id.btn_tv));
        // The second dialog shows only the extra: with a ratio of 3 and a base of 100 it shows
        // +200, and the balance reaches 300.
        assertEquals((ratio - 1) * base, points(again));
        assertEquals(ratio * base, UserInfoStore.getCoin());

        click(again.findViewById(R.id.watch_video_btn));
        assertFalse(again.isShowing());
        // The wheel is free again for the next spin.
        click(zp.findViewById(R.id.left_times_tv));
        idle(4100);
        assertEquals(2, PrefsUtils.getInt("sp_lottery_turntable_used_times", 0));
    }

    @Test
    public void spinnerRefusesPastTheDailyCap() {
        // Stamps today's date beside a used count equal to the reward base, which this test treats
        // as the wheel's daily cap.
        PrefsUtils.putString("sp_lottery_turntable_date", TimeUtil.formatNow(TimeUtil.dateFormat));
        PrefsUtils.putInt("sp_lottery_turntable_used_times", RewardConfigManager.getRewardBase());
        ZPActivity zp = Robolectric.buildActivity(ZPActivity.class).setup().get();
        click(zp.findViewById(R.id.left_times_tv));
        idle(4100);
        assertEquals(zp.getString(R.string.count_used_up), ShadowToast.getTextOfLatestToast());
        // No award dialog and no coins: the refusal pays nothing.
        assertNull(latestDialog());
        assertEquals(0, UserInfoStore.getCoin());
    }

    /** Strokes across the whole cover, row by row, and lifts the finger. */
    private static void scratchAll(ScratchView view) {
        // All events share one timestamp, and rows are 20 px apart down to the bottom edge; a 100
        // px cover gets rows 0 to 100, six rows with two moves each.
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth();
        int h = view.getHeight();
        // A zero size means the cover is not laid out, and no stroke would land on it.
        assertTrue("the cover is laid out", w > 0 && h > 0);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= h; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w, h, 0));
        idle(100);
    }

    @Test
    public void leavingAGameShowsItsCloseInterstitialFirst() {
        nonOrganic();
        GKActivity gk = Robolectric.buildActivity(GKActivity.class).setup().get();
        // Loads the close interstitial for group three before leaving, so one is ready when back
        // is pressed.
        AdManager.loadInterstitialAd(gk, ApiKeys.getGroupThreeKey(), null);
        idle(100);
        gk.onBackPressed();
        // Back first shows the interstitial; the game finishes only after the looper runs on.
        assertFalse("the interstitial shows before the game closes", gk.isFinishing());
        idle(100);
        assertTrue(gk.isFinishing());
    }

    @Test
    public void scratchCardPaysOnceScratchedAndStopsAtTheCap() {
        GKActivity gk = Robolectric.buildActivity(GKActivity.class).setup().get();
        idle(100);
        ScratchView cover = gk.findViewById(R.id.top_scratch_view);
        scratchAll(cover);

        Dialog award = latestDialog();
        assertTrue(award instanceof CommonRewardDialog);
        // Scratching the whole cover pays at once, and the award equals the new balance.
        assertEquals(points(award), UserInfoStore.getCoin());
        assertEquals(1, PrefsUtils.getInt("sp_scratch_used_times", 0));
        // The counter reads used over the bonus base, so it shows 1/N after the first card.
        assertEquals("1/" + RewardConfigManager.getBonusBase(), ((TextView) gk.findViewById(R.id.less_card)).getText().toString());
        click(award.findViewById(R.id.play_again_tv));
        assertFalse(award.isShowing());

        // At the cap a finished card is covered again with a toast, and pays nothing.
        PrefsUtils.putInt("sp_scratch_used_times", RewardConfigManager.getBonusBase());
        // The balance is noted to show that the capped scratch adds nothing.
        int coins = UserInfoStore.getCoin();
        scratchAll(cover);
        assertEquals(gk.getString(R.string.count_used_up), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the first award, so no new dialog appeared.
        assertEquals(award, latestDialog());
        assertEquals(coins, UserInfoStore.getCoin());
    }

    @Test
    public void slotMachineSpinsAndDoublesByVideo() {
        nonOrganic();
        TMDActivity tmd = Robolectric.buildActivity(TMDActivity.class).setup().get();
        idle(100);
        click(tmd.findViewById(R.id.lottery_iv));
        // 3500 ms lets the reels stop and the award show.
        idle(3500);

        Dialog award = latestDialog();
        assertTrue(award instanceof CommonRewardDialog);
        int base = points(award);
        assertEquals(base, UserInfoStore.getCoin());
        // The slot's count is stored as a string, hence getIntFromString.
        assertEquals(1, PrefsUtils.getIntFromString("tiger_machine_lottery_times", 0));

        click(award.findViewById(R.id.watch_video_btn));
        idle(100);
        Dialog again = latestDialog();
        assertTrue(again != award && again.isShowing());
        // The video doubles the spin for non-organic players.
        assertEquals(base, points(again));
        // Base plus the same again: a base of 120 leaves 240.
        assertEquals(2 * base, UserInfoStore.getCoin());
    }

    @Test
    public void flipCardPaysAndOffersTheDouble() {
        FlipCardActivity flip = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        // Two seconds let the cards come up before one is picked.
        idle(2000);
        // performClick without idling, so the tap on card 1 below arrives while card 2 is still
        // turning.
        flip.findViewById(R.id.iv_filpcard_choose_2).performClick();
        // A second card tapped before the first one has turned plays nothing. Here it comes before
        // the next frame, so the tap debouncer is re-armed by hand.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // This tap on card 1 must change nothing; the result that follows is card 2's.
        click(flip.findViewById(R.id.iv_filpcard_choose_1));
        idle(1000);

        Dialog result = latestDialog();
        assertTrue(result instanceof FlipCardResultDialog);
        int paid = UserInfoStore.getCoin();
        assertTrue(paid > 0);
        // One flip is counted; the ignored second tap adds none.
        assertEquals(1, PrefsUtils.getInt("sp_flip_card_used_times", 0));

        View getReward = result.findViewById(R.id.get_reward);
        assertEquals(View.VISIBLE, getReward.getVisibility());
        click(getReward);
        idle(100);
        assertFalse(result.isShowing());
        Dialog doubled = latestDialog();
        assertTrue(doubled instanceof CommonRewardDialog);
        // The doubled dialog shows the same amount again, and the balance is twice the first
        // payout.
        assertEquals(paid, points(doubled));
        assertEquals(2 * paid, UserInfoStore.getCoin());
    }

    @Test
    public void awardWithoutMultiplierOffersAVideoAndReportsASkip() {
        List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Past the first coin stage a spin's multiplier is 1: the retry dialog comes first.
        CachedUserInfo user = new CachedUserInfo();
        // Saving a user with this balance makes getRewardCap return 1, as checked next.
        user.coin = 1500000;
        UserInfoStore.saveUserInfo(user);
        assertEquals(1, RewardConfigManager.getRewardCap());
        // Opens the spinner's award with amount 0; the callback records each event in the order it
        // fires.
        ActManager.handleAwardClick(activity, "CONFIG_TYPE_SPINNER", 0, "AWARD_DIALOG_OPEN", new ActManager.RewardCallback() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onSkip() {
                events.add("skip");
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        }, false);
        idle(100);
        Dialog retry = latestDialog();
        assertNotNull(retry);
        // With no multiplier the button reads Cancel instead of offering a higher payout.
        assertEquals(activity.getString(R.string.cancel), text(retry, R.id.play_again_tv));
        click(retry.findViewById(R.id.play_again_tv));
        assertFalse(retry.isShowing());
        // Cancel dismisses first and then reports the skip; show never fires, and the balance is
        // untouched.
        assertEquals(List.of("dismiss", "skip"), events);
        assertEquals(1500000, UserInfoStore.getCoin());
    }
}
