/*
 * Tests the earn tab, the home earn panel and the daily check-in, always opening the app through
 * mainPage. Before each test the new-user gift threshold is set to zero in remote config. The
 * first test follows coins from the check-in and its video bonus into the earn tab's balance and
 * check-in cells. It then opens the app again to show that the same day pays nothing more. The
 * other tests cover a check-in the server refuses, the promo dialog for an Indonesian locale and
 * the home panel's player counts.
 */
package com.calvevia.reward;

import static com.calvevia.reward.EarnSteps.await;
import static com.calvevia.reward.EarnSteps.click;
import static com.calvevia.reward.EarnSteps.fragment;
import static com.calvevia.reward.EarnSteps.mainPage;
import static com.calvevia.reward.EarnSteps.remoteConfig;
import static com.calvevia.reward.EarnSteps.showing;
import static com.calvevia.reward.EarnSteps.showingOne;
import static com.calvevia.step.StepScreens.started;
import static com.calvevia.reward.EarnSteps.startedOf;
import static com.calvevia.reward.EarnSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvevia.baselib.livedata.LazadaLiveData;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.reward.activity.CashActivity;
import com.calvevia.reward.activity.ZPActivity;
import com.calvevia.reward.dialog.EarnRuleDialog;
import com.calvevia.reward.dialog.LazadaDialog;
import com.calvevia.reward.fragment.RewardCoinFragment;
import com.calvevia.reward.fragment.RewardCoinHomeFragment;
import com.calvevia.reward.helper.countries.CountryConfig;
import com.calvevia.reward.sign.CheckInResultDialog;
import com.calvevia.reward.sign.SignDialog;
import com.prirato.strategy.base.user.UserInfoStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

/** The earn tab and the home earn panel, and the daily check-in that the earn tab shows. */
@RunWith(RobolectricTestRunner.class)
public class EarnTabTest {
    /**
     * Check-in cells from Sunday on. CELLS and COVERS share one index per weekday.
     */
    private static final int[] CELLS = {R.id.ll_sun, R.id.ll_mon, R.id.ll_tue, R.id.ll_wed, R.id.ll_thu,
            R.id.ll_fri, R.id.ll_sat};
    /**
     * The signed-day covers over each cell, in the same order as CELLS.
     */
    private static final int[] COVERS = {R.id.ll_signed_sun, R.id.ll_signed_mon, R.id.ll_signed_tue,
            R.id.ll_signed_wed, R.id.ll_signed_thu, R.id.ll_signed_fri, R.id.ll_signed_sat};

    @Before
    public void noNewUserGift() {
        // A zero threshold: the start goes straight to the day's check-in.
        remoteConfig(Collections.singletonMap("us_get_new_user_gift_point", "0"));
    }

    private static int todayIndex() {
        int index = TimeUtil.getWeekdayIndex();
        // Any index above 6 is taken as 0, the Sunday slot, so the result always fits both arrays.
        return index > 6 ? 0 : index;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkInPaysOnceADayAndTheEarnTabShowsItWithTheBalance() {
        MainPageActivity main = mainPage();
        SignDialog sign = showingOne(SignDialog.class);
        int coins = UserInfoStore.getCoin();
        // The check-in pays during mainPage itself, before the dialog is touched.
        assertTrue("the check-in paid", coins > 0);

        // The video bonus pays the amount the dialog shows.
        String shown = ((TextView) sign.findViewById(R.id.coin)).getText().toString();
        click(sign.findViewById(R.id.btn_watch_video));
        showingOne(CheckInResultDialog.class).dismiss();
        // The bonus is the change in balance around the click. For example, 40 before and 70 after
        // gives 30, so the dialog must have read +30.
        int bonus = UserInfoStore.getCoin() - coins;
        assertEquals("+" + bonus, shown);
        // The running total now includes the bonus, for the tab's balance check.
        coins += bonus;

        click(main.findViewById(com.calvevia.main.R.id.main_tab_btn_3));
        View earn = fragment(main.getSupportFragmentManager(), RewardCoinFragment.class).requireView();
        assertEquals(String.valueOf(coins), text(earn, R.id.point));
        // The converted amount comes from the US CountryConfig, so the label must follow that
        // country's rate.
        assertEquals("=" + CountryConfig.forCountry("US").convertCoinsToCurrency(coins), text(earn, R.id.point_convert));
        // What one dollar costs, here and in the rules.
        assertEquals("60,000", text(earn, R.id.coins_value));
        assertEquals("$", text(earn, R.id.rmb_unit));
        click(earn.findViewById(R.id.iv_earnInfo));
        EarnRuleDialog rules = showingOne(EarnRuleDialog.class);
        // The rules text repeats the rate that the tab shows as 60,000.
        assertTrue(text(rules, R.id.tv_rule).contains("60,000 points are worth 1 $"));
        // Wide enough for its text, as the check-in cells are for their coins.
        assertTrue(rules.getWindow().getDecorView().getWidth() >= 200);
        // The Sunday cell's coin text must fit on one line. The NATIVE graphics mode on this test
        // gives real text measurement and window sizes for these checks.
        assertEquals(1, ((TextView) earn.findViewById(R.id.tv_coin_sun)).getLineCount());
        rules.dismiss();

        int today = todayIndex();
        // Today's cover is set asynchronously, so await polls until it shows rather than relying
        // on one settle.
        await(() -> earn.findViewById(COVERS[today]).getVisibility() == View.VISIBLE);
        for (int i = 0; i < COVERS.length; i++) {
            // Every other day stays uncovered, since only today has been checked in.
            if (i != today) {
                assertEquals("day " + i, View.GONE, earn.findViewById(COVERS[i]).getVisibility());
            }
        }

        // A second check-in the same day: neither the app's next start nor today's cell pays again.
        mainPage();
        // No check-in dialog appears on the second start.
        assertTrue(showing(SignDialog.class).isEmpty());
        click(earn.findViewById(CELLS[today]));
        showingOne(CheckInResultDialog.class);
        // Clicking today's cell shows a result dialog, but the balance is unchanged.
        assertEquals(coins, UserInfoStore.getCoin());

        click(earn.findViewById(R.id.card_withdraw));
        // The withdraw card starts the cash screen.
        assertNotNull(startedOf(started(), CashActivity.class));
    }

    @Test
    public void checkInTheServerRefusesMarksTheDayWithoutPaying() {
        mainPage();
        showingOne(SignDialog.class).dismiss();
        // The balance after the first check-in, which the refused one must leave alone.
        int coins = UserInfoStore.getCoin();
        // The device lost today's marks, but the server has today's check-in: it answers 5405.
        PrefsUtils.putBooleanAsInt("sp_is_sign_today", false);
        PrefsUtils.putBooleanAsInt("sp_is_show_sign_today", false);
        mainPage();
        assertTrue(showing(SignDialog.class).isEmpty());
        // Marks are restored from the server's answer: signed today is true again, with no dialog
        // and no coins.
        assertTrue(SignDialog.isSignedToday());
        assertEquals(coins, UserInfoStore.getCoin());
    }

    @Test
    public void lazadaPromoOfTheUsersCountryOpensTheTopUps() {
        // screens of earlier tests in this JVM still observe the singleton and would take the promo
        ReflectionHelpers.setStaticField(LazadaLiveData.class, "sInstance", null);
        // An Indonesian locale with its own zero gift threshold makes the start show the promo
        // instead of the check-in.
        Locale.setDefault(new Locale("en", "ID"));
        remoteConfig(Collections.singletonMap("indonesia_get_new_user_gift_point", "0"));
        mainPage();
        LazadaDialog promo = showingOne(LazadaDialog.class);
        assertTrue(showing(SignDialog.class).isEmpty());
        // Showing the promo clears the stored can-show flag.
        assertFalse("offered once", PrefsUtils.getBoolean("lazada_can_show", true));
        click(promo.findViewById(R.id.iv_go));
        Intent cash = startedOf(started(), CashActivity.class);
        // The go button starts the cash screen with the promo scene in EXTRA_SCENE.
        assertEquals(CashActivity.SCENE_LAZADA, cash.getStringExtra(CashActivity.EXTRA_SCENE));
    }

    @Test
    public void homePanelShowsTodaysPlayersAndOpensAGame() {
        MainPageActivity main = mainPage();
        View home = fragment(main.getSupportFragmentManager(), RewardCoinHomeFragment.class).requireView();
        // Each count starts the day between 5,000 and 10,000 and grows a little at every showing.
        for (int id : new int[]{R.id.step_competition_count, R.id.spinner_count, R.id.scratch_count}) {
            // Commas are removed before parsing. The upper bound of 11,000 leaves room for the
            // growth at each showing.
            int players = Integer.parseInt(text(home, id).replace(",", ""));
            assertTrue(text(home, id), players >= 5000 && players < 11000);
        }

        // Called first so that the spinner check sees only the intent its click starts.
        started();
        click(home.findViewById(R.id.ct_spinner));
        assertNotNull(startedOf(started(), ZPActivity.class));
    }
}
