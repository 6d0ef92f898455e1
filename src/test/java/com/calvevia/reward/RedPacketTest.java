/*
 * Opens the out-of-app red packet activity through the router and checks its payment, its doubling
 * and the two ways it closes unpaid. The open helper routes to the page, picks its intent from the
 * started activities, builds it and settles pending work. Each test therefore starts with the
 * packet's dialog or its finish already decided. State that carries between showings lives in
 * prefs (the daily show count) and in the server's mission allowance, and the tests set these up
 * before opening.
 */
package com.calvevia.reward;

import static com.calvevia.reward.EarnSteps.click;
import static com.calvevia.reward.EarnSteps.settle;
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

import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.reward.activity.RedBaoAlarmActivity;
import com.calvevia.reward.dialog.OutRVDialog;
import com.calvevia.reward.dialog.OutRVResultDialog;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.helper.PriraToSdkManager;
import com.prirato.strategy.base.helper.StrategyKeyHelper;
import com.prirato.strategy.base.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The red packet shown outside the app: paid at once, doubled by a video. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * started() is called before routing and again after it; startedOf then takes the
     * RedBaoAlarmActivity intent from the later result, and the test fails if routing started
     * none.
     */
    private static RedBaoAlarmActivity open() {
        started();
        Router.getInstance().build("/earnmoney/OutRedPacketAwardAct").navigation();
        Intent intent = startedOf(started(), RedBaoAlarmActivity.class);
        assertNotNull(intent);
        RedBaoAlarmActivity activity = Robolectric.buildActivity(RedBaoAlarmActivity.class, intent).setup().get();
        // Lets the page show its dialog, or finish, before the caller checks.
        settle();
        return activity;
    }

    @Test
    public void redPacketPaysTheShownAmountAndTheVideoDoublesIt() {
        RedBaoAlarmActivity activity = open();
        OutRVDialog packet = showingOne(OutRVDialog.class);
        int paid = UserInfoStore.getCoin();
        // The packet pays as soon as it shows, before any button is pressed.
        assertTrue(paid > 0);
        assertEquals(paid + " points", text(packet, R.id.coin));
        View go = packet.findViewById(R.id.get_new_user_gift);
        assertEquals("the video button shows once a video is ready", View.VISIBLE, go.getVisibility());

        click(go);
        OutRVResultDialog doubled = showingOne(OutRVResultDialog.class);
        assertFalse("the page waits for its second dialog", activity.isFinishing());
        // Example: a packet of 300 shows "+600" and leaves a balance of 600, so the video adds the
        // same amount again.
        assertEquals("+" + 2 * paid, text(doubled, R.id.coin));
        assertEquals(2 * paid, UserInfoStore.getCoin());

        click(doubled.findViewById(R.id.btn_ok));
        assertTrue(activity.isFinishing());
        // Closing the second dialog records one showing in the daily count.
        assertEquals(1, PrefsUtils.getIntFromString("out_show_count", 0));
    }

    @Test
    public void redPacketClosesUnpaidOnceTheDailyCountIsReached() {
        // A stored count of 5 is the count at which the page closes without paying or showing the
        // packet.
        PrefsUtils.putIntAsString("out_show_count", 5);
        RedBaoAlarmActivity activity = open();
        assertTrue(activity.isFinishing());
        assertTrue(showing(OutRVDialog.class).isEmpty());
        assertEquals(0, UserInfoStore.getCoin());
    }

    @Test
    public void redPacketClosesWhenTheServerRefusesIt() {
        // The server's allowance of the day for this mission (50) is spent: it answers 5405.
        for (int i = 0; i < 50; i++) {
            // Each call spends one unit of the Scenes mission, keyed with its strategy suffix,
            // until the allowance is used up.
            PriraToSdkManager.requestMission(null, StrategyKeyHelper.appendStrategySuffix("Scenes"), 1, null);
        }
        settle();
        RedBaoAlarmActivity activity = open();
        assertTrue(activity.isFinishing());
        assertTrue(showing(OutRVDialog.class).isEmpty());
    }
}
