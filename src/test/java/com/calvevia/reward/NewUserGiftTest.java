/*
 * Drives the new-user gift through the main page, with the gift threshold set in remote config
 * before the page opens. The first test follows the whole chain and reads the balance from
 * UserInfoStore at each step: the gift dialog, the paid result, the check-in dialog, then a second
 * visit to the main page. The second test starts the entry activity twice as a non-organic install
 * and looks for an interstitial impression among the logged analytics events. The third sets the
 * threshold to zero, so no gift is offered.
 */
package com.calvevia.reward;

import static com.calvevia.reward.EarnSteps.click;
import static com.calvevia.reward.EarnSteps.mainPage;
import static com.calvevia.reward.EarnSteps.remoteConfig;
import static com.calvevia.reward.EarnSteps.showing;
import static com.calvevia.reward.EarnSteps.showingOne;
import static com.calvevia.reward.EarnSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.main.activity.AppEntryAct;
import com.calvevia.reward.dialog.NewComerAwardDialog;
import com.calvevia.reward.dialog.NewComerAwradResultDialog;
import com.calvevia.reward.sign.SignDialog;
import com.prirato.strategy.base.user.UserInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** The new-user gift: a video, then the gift paid once, then the day's check-in. */
@RunWith(RobolectricTestRunner.class)
public class NewUserGiftTest {

    @Test
    public void giftIsPaidAfterTheVideoAndOfferedOnlyOnce() {
        // A threshold of 1800000 keeps a fresh zero balance below it, so the gift dialog shows.
        remoteConfig(Collections.singletonMap("us_get_new_user_gift_point", "1800000"));
        mainPage();
        NewComerAwardDialog gift = showingOne(NewComerAwardDialog.class);
        assertEquals(0, UserInfoStore.getCoin());
        // The coin label reads like "N points"; it is compared with the balance once the gift is
        // paid.
        String offered = text(gift, R.id.coin);

        click(gift.findViewById(R.id.get_new_user_gift));
        NewComerAwradResultDialog result = showingOne(NewComerAwradResultDialog.class);
        int paid = UserInfoStore.getCoin();
        // Example: a payout of 300 must have been offered as "300 points", and the result dialog
        // then shows the bare 300.
        assertEquals(offered, paid + " points");
        assertEquals(String.valueOf(paid), text(result, R.id.coin));

        // Closing the result leads on to the day's check-in.
        click(result.findViewById(R.id.close));
        showingOne(SignDialog.class).dismiss();
        int afterCheckIn = UserInfoStore.getCoin();
        // The check-in pays on top of the gift, so the balance can only have grown.
        assertTrue(afterCheckIn > paid);

        // The balance is still under the threshold, but the gift was taken.
        mainPage();
        assertTrue(showing(NewComerAwardDialog.class).isEmpty());
        // Opening the main page again pays nothing.
        assertEquals(afterCheckIn, UserInfoStore.getCoin());
    }

    @Test
    public void cancelledGiftLeadsOnAndShowsTheEntryInterstitialFromTheSecondStart() {
        remoteConfig(Collections.singletonMap("us_get_new_user_gift_point", "1800000"));
        PrefsUtils.putString("is_organic", "non-organic");
        // Each splash counts an entry; the second one preloads the interstitial.
        Robolectric.buildActivity(AppEntryAct.class).setup();
        Robolectric.buildActivity(AppEntryAct.class).setup();
        mainPage();
        click(showingOne(NewComerAwardDialog.class).findViewById(R.id.cancel));
        showingOne(SignDialog.class);
        // The impression is found only through log lines tagged FirebaseAnalytics, matched by
        // event-name prefix and interstitial type.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("w_ad_imp") && l.msg.contains("type=interstitial")));
    }

    @Test
    public void noGiftOnceTheBalanceReachesTheThreshold() {
        // With a threshold of 0 any balance reaches it, so the main page goes straight to check-in
        // with its coin view shown.
        remoteConfig(Collections.singletonMap("us_get_new_user_gift_point", "0"));
        mainPage();
        assertTrue(showing(NewComerAwardDialog.class).isEmpty());
        assertEquals(View.VISIBLE, showingOne(SignDialog.class).findViewById(R.id.coin).getVisibility());
    }
}
