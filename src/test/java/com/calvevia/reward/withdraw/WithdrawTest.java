/*
 * Exercises the cash page, its withdrawal dialogs and the records screen, with balances credited
 * through SDK missions and records read from the app's database. Each test resets the database
 * singleton first and restores the default locale afterwards, since register sets the locale to
 * pick the country catalogue. Database reads and writes run on the shared background thread.
 * flushBackground waits for that thread and then runs the main looper, so a test reads a record
 * only after the work that stored it. List clicks measure and lay out the RecyclerView first, so
 * the row at a given position has a view holder.
 */
package com.calvevia.reward.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.baselib.db.AppDatabaseProvider;
import com.calvevia.baselib.db.WithdrawRecord;
import com.calvevia.baselib.livedata.LazadaLiveData;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.ThreadUtil;
import com.calvevia.reward.R;
import com.calvevia.reward.activity.CashActivity;
import com.calvevia.reward.activity.WithdrawRecordActivity;
import com.calvevia.reward.helper.countries.CountryConfig;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.helper.PriraToSdkManager;
import com.prirato.strategy.base.helper.StrategyKeyHelper;
import com.prirato.strategy.base.withdraw.BankWaitDialog;
import com.prirato.strategy.base.withdraw.CardInfoDialog;
import com.prirato.strategy.base.withdraw.CountdownDialog;
import com.prirato.strategy.base.withdraw.WithdrawManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The withdraw page, its chain of waits and the stored withdrawals.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * An hour in milliseconds; DAY is 24 of them and dates records in the past.
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        // Kept so tearDown can undo the locale that register sets.
        locale = Locale.getDefault();
        // The database is a process singleton; each test starts with its own.
        Field database = AppDatabaseProvider.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the shared background thread, then for what it handed to the main thread. */
    private static void flushBackground() throws InterruptedException {
        // The latch task counts down once the background thread reaches it; waiting at most ten
        // seconds fails the test instead of hanging it.
        CountDownLatch latch = new CountDownLatch(1);
        ThreadUtil.runInBackground(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        idle();
    }

    private static void register(String country, int coins) {
        // The default locale's country, such as ID or GB, decides the catalogue the visitor
        // registers under.
        Locale.setDefault(new Locale("en", country));
        PriraToSdkManager.registerVisitor(null, null);
        // Credits the given coins through the StepReward mission, so the page shows that balance.
        PriraToSdkManager.requestMission(null, StrategyKeyHelper.appendStrategySuffix("StepReward"), coins, null);
        idle();
        // An install with an organic referrer: the catalogue's gift cards show.
        PrefsUtils.putString("is_organic", "organic");
    }

    private static List<WithdrawRecord> records(Activity activity) throws InterruptedException {
        // A one-slot array carries the result out of the lambda, which can capture only
        // effectively final locals.
        Object[] all = new Object[1];
        ThreadUtil.runInBackground(() -> all[0] = AppDatabaseProvider.getDatabase(activity).withdrawRecordDao().getAll());
        // The slot is read only after flushBackground returns.
        flushBackground();
        @SuppressWarnings("unchecked")
        List<WithdrawRecord> list = (List<WithdrawRecord>) all[0];
        return list;
    }

    private static RecyclerView laidOut(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // 720 px wide exactly and at most 2000 px high, then laid out at that size, so the rows
        // get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    private static void click(Activity activity, int listId, int position, int buttonId) {
        // Throws NullPointerException if the row at that position was not laid out.
        laidOut(activity, listId).findViewHolderForAdapterPosition(position).itemView.findViewById(buttonId).performClick();
        idle();
    }

    private static String countdownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the most recent dialog is the countdown.
        assertTrue(dialog instanceof CountdownDialog);
        return ((TextView) dialog.findViewById(R.id.tv_countdown)).getText().toString();
    }

    private static CashActivity exchangeFirstGift() {
        CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
        // Exchanging the first gift opens the card info form; both fields are filled before
        // submitting.
        click(cash, R.id.rv_gift, 0, R.id.btn_exchange);
        Dialog fill = ShadowDialog.getLatestDialog();
        assertTrue(fill instanceof CardInfoDialog);
        ((EditText) fill.findViewById(R.id.et_1)).setText("Ana Lima");
        ((EditText) fill.findViewById(R.id.et_2)).setText("ana@example.com");
        fill.findViewById(R.id.tv_btn).performClick();
        idle();
        return cash;
    }

    @Test
    public void pageShowsTheCountryCatalogue() {
        register("ID", 2500000);
        // The organic flag set in register is what the attribution check reads.
        assertTrue(com.prirato.strategy.base.analytics.AttributionManager.isOrganic());
        CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
        assertEquals("2500000", ((TextView) cash.findViewById(R.id.tv_balance)).getText().toString());
        // The gold section is hidden for organic installs.
        assertEquals(View.GONE, cash.findViewById(R.id.section_gold).getVisibility());
        assertEquals(2, laidOut(cash, R.id.rv_gift).getAdapter().getItemCount());
        RecyclerView topUps = laidOut(cash, R.id.rv_tel);
        assertEquals(2, topUps.getAdapter().getItemCount());
        String price = CountryConfig.forCountry("ID").getSpecialGoldOptions().get(0).moneyText;
        // The first top-up row shows the first of the country's special gold options.
        assertEquals(price, ((TextView) topUps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMoney)).getText().toString());

        PrefsUtils.putString("is_organic", "non-organic");
        CashActivity nonOrganic = Robolectric.buildActivity(CashActivity.class).setup().get();
        // Switching to non-organic before building a new page shows four gold options.
        assertEquals(4, laidOut(nonOrganic, R.id.rv_gold).getAdapter().getItemCount());
    }

    @Test
    public void tooFewCoinsShowNotEnough() throws Exception {
        register("GB", 10);
        CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
        click(cash, R.id.rv_gift, 0, R.id.btn_exchange);
        // Ten coins cannot buy the first gift: a "not enough" fragment is added instead of the
        // form, and nothing is stored.
        assertNotNull(cash.getSupportFragmentManager().findFragmentByTag("not enough"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CardInfoDialog);
        assertTrue(records(cash).isEmpty());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        register("GB", 2500000);
        CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
        click(cash, R.id.rv_gift, 0, R.id.btn_exchange);
        Dialog fill = ShadowDialog.getLatestDialog();
        ((EditText) fill.findViewById(R.id.et_1)).setText("Ana Lima");
        // Only the first field is filled, so submitting leaves the form open and stores nothing.
        fill.findViewById(R.id.tv_btn).performClick();
        idle();
        assertTrue(fill.isShowing());
        assertTrue(records(cash).isEmpty());
    }

    @Test
    public void enoughCoinsStoreTheWithdrawalAndStartTheCountdown() throws Exception {
        register("GB", 2500000);
        CashActivity cash = exchangeFirstGift();
        assertTrue(countdownText().startsWith("4"));
        // The text compares as hh:mm:ss, so a 48-hour wait that began less than a minute ago,
        // anywhere from 48:00:00 down to 47:59:00, passes.
        assertTrue(countdownText().compareTo("47:59:00") >= 0);
        List<WithdrawRecord> stored = records(cash);
        assertEquals(1, stored.size());
        assertEquals("CARD", stored.get(0).type);
        // The stored amount is the first GB gift's money text, and no videos have been watched
        // yet.
        assertEquals(CountryConfig.forCountry("GB").getWithdrawGifts().get(0).moneyText, stored.get(0).amountString);
        assertEquals(0, stored.get(0).countdownVideoCount);
    }

    @Test
    public void recordsScreenReRunsTheWaits() throws Exception {
        register("GB", 2500000);
        CashActivity cash = exchangeFirstGift();
        // The fresh record's date is the reference for a second record dated 50 days earlier.
        long now = records(cash).get(0).date;
        WithdrawRecord queued = new WithdrawRecord();
        queued.date = now - 50 * DAY;
        // A bank queue of 4000 that has been waiting for 50 days.
        queued.bankQueueNum = 4000;
        queued.amountString = "queued";
        ThreadUtil.runInBackground(() -> AppDatabaseProvider.getDatabase(cash).withdrawRecordDao().insertAll(java.util.Arrays.asList(queued)));
        flushBackground();

        cash.findViewById(R.id.tv_records).performClick();
        Intent started = shadowOf(cash).getNextStartedActivity();
        assertEquals(WithdrawRecordActivity.class.getName(), started.getComponent().getClassName());
        // The records screen is built from the intent that the records link started, then its
        // database read is flushed.
        WithdrawRecordActivity screen = Robolectric.buildActivity(WithdrawRecordActivity.class, started).setup().get();
        flushBackground();
        RecyclerView list = laidOut(screen, R.id.list);
        // Two rows: the fresh withdrawal at 0 and the queued one at 1, as the dialogs they open
        // show.
        assertEquals(2, list.getAdapter().getItemCount());

        click(screen, R.id.list, 0, R.id.tv_btn);
        // The fresh row reopens its countdown.
        assertTrue(countdownText().startsWith("4"));

        click(screen, R.id.list, 1, R.id.tv_btn);
        Dialog queue = ShadowDialog.getLatestDialog();
        assertTrue(queue instanceof BankWaitDialog);
        String queueText = ((TextView) queue.findViewById(R.id.tv_queue)).getText().toString();
        // The queue shown has fallen from 4000 to about 2000; both 2000 and 1999 are accepted.
        assertTrue(queueText, queueText.contains("2000") || queueText.contains("1999"));
    }

    @Test
    public void rewardedVideoShortensTheCountdown() throws Exception {
        register("GB", 2500000);
        CashActivity cash = exchangeFirstGift();
        // Loads group four's rewarded unit before showing it, and the show must report success.
        String unit = ApiKeys.getGroupFourKey();
        AdManager.loadRewardedAd(cash, unit, null);
        idle();
        assertTrue(AdManager.showRewardedAd(cash, unit, null));
        idle();
        flushBackground();
        // The watched video is counted on the stored record.
        assertEquals(1, records(cash).get(0).countdownVideoCount);

        cash.findViewById(R.id.tv_records).performClick();
        WithdrawRecordActivity screen = Robolectric.buildActivity(WithdrawRecordActivity.class,
                shadowOf(cash).getNextStartedActivity()).setup().get();
        flushBackground();
        click(screen, R.id.list, 0, R.id.tv_btn);
        String left = countdownText();
        // One video takes an hour off: 48:00:00 becomes 47:00:00, and any time passed since then
        // turns it into 46:59:xx.
        assertTrue(left, left.startsWith("46:") || left.equals("47:00:00"));
    }

    @Test
    public void lazadaSceneOpensTheTopUps() {
        // screens of earlier tests in this JVM still observe the singleton and would take the promo
        ReflectionHelpers.setStaticField(LazadaLiveData.class, "sInstance", null);
        // Zero coins in ID is enough for the promo to be enabled.
        register("ID", 0);
        String reward = CountryConfig.forCountry("ID").getSpecialGoldOptions().get(0).moneyText;
        // Registering in ID enables the live data's promo, names it after the first special gold
        // option, and stores the same values in prefs.
        assertTrue(LazadaLiveData.getInstance().getValue().getEnabled());
        assertEquals(reward, LazadaLiveData.getInstance().getValue().getName());
        assertTrue(PrefsUtils.getBoolean("lazada_can_show", false));
        assertEquals(reward, PrefsUtils.getString("lazada_reward", ""));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the scene from a plain host activity; the intent it starts builds the cash page.
        WithdrawManager.getInstance().showLazadaScene(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, started).setup().get();
        idle();
        // The scene opens the cash page with the top-up section shown.
        assertEquals(View.VISIBLE, cash.findViewById(R.id.section_tel).getVisibility());
        assertTrue("the page scrolls down to the top-ups", cash.findViewById(R.id.scroll).getScrollY() > 0);
    }
}
