/*
 * Exchanges steps for points through the router's ICoinService on the main page and checks each
 * outcome dialog and the balance. The day's check-in is dismissed first and the balance noted, so
 * later amounts are counted from it. settle runs each exchange, and dismissAll clears every shown
 * dialog so the next showingOne finds only the new one. The calls must run in this order, since
 * they share the day's exchanged total.
 */
package com.calvevia.reward;

import static com.calvevia.reward.EarnSteps.mainPage;
import static com.calvevia.reward.EarnSteps.remoteConfig;
import static com.calvevia.reward.EarnSteps.settle;
import static com.calvevia.reward.EarnSteps.showing;
import static com.calvevia.reward.EarnSteps.showingOne;
import static com.calvevia.reward.EarnSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.calvevia.baselib.router.service.ICoinService;
import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.reward.dialog.PedometerAwardErrDialog;
import com.calvevia.reward.dialog.PedometerAwardSuccessDialog;
import com.calvevia.reward.sign.SignDialog;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Steps exchanged for points after a video: too few, paid, and the day's target reached. */
@RunWith(RobolectricTestRunner.class)
public class StepExchangeTest {

    private static void dismissAll() {
        // Dismisses every showing Dialog, whatever its subclass.
        for (Dialog dialog : showing(Dialog.class)) {
            dialog.dismiss();
        }
    }

    @Test
    public void stepsBecomePointsUpToTheDailyTarget() {
        // A threshold of 0 keeps the new-user gift from showing, so only the check-in is on
        // screen.
        remoteConfig(Collections.singletonMap("us_get_new_user_gift_point", "0"));
        MainPageActivity main = mainPage();
        showingOne(SignDialog.class).dismiss();
        ICoinService coins = Router.getInstance().getService(ICoinService.class);
        int balance = UserInfoStore.getCoin();

        // Fewer new steps than one point's worth (10 steps a point).
        coins.showCoinReward(main, 9);
        // 9 steps make 0 whole points at 10 a point, so the error dialog asks for more steps.
        settle();
        assertEquals(main.getString(R.string.step_ex_error_dialog_hint_has_no), text(showingOne(PedometerAwardErrDialog.class), R.id.hint));
        dismissAll();

        // The step page has a video ready. 5,000 steps at most per exchange: 500 points, and 500
        // more can be earned today.
        coins.showCoinReward(main, 12345);
        settle();
        PedometerAwardSuccessDialog paid = showingOne(PedometerAwardSuccessDialog.class);
        // 12345 steps are capped at 5000, which at 10 a point pays 500; the reminder then says 500
        // more can be earned today.
        assertEquals("+500", text(paid, R.id.coin));
        assertEquals(main.getString(R.string.step_ex_ok_dialog_hint, 500), text(paid, R.id.reminder_hint));
        assertEquals(balance + 500, UserInfoStore.getCoin());
        dismissAll();

        coins.showCoinReward(main, 12345);
        settle();
        assertEquals("+500", text(showingOne(PedometerAwardSuccessDialog.class), R.id.coin));
        // The second exchange pays 500 again, reaching 1000 points from 10,000 steps.
        assertEquals(balance + 1000, UserInfoStore.getCoin());
        dismissAll();

        // 10,000 steps exchanged: nothing more today.
        coins.showCoinReward(main, 20000);
        settle();
        // The tomorrow message shows, and neither a success dialog nor any points follow.
        assertEquals(main.getString(R.string.step_ex_error_dialog_hint_tomorrow), text(showingOne(PedometerAwardErrDialog.class), R.id.hint));
        assertTrue(showing(PedometerAwardSuccessDialog.class).isEmpty());
        assertEquals(balance + 1000, UserInfoStore.getCoin());
    }
}
