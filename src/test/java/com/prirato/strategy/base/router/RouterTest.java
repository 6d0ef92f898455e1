/*
 * Robolectric tests of the router's table. Activity paths start the named class, pass the extras
 * and return null, and fragment paths return a new instance on each call. Provider and service
 * lookups return one shared object, unknown or classless paths give null and start nothing, and
 * inject copies intent extras into the screen's fields.
 */
package com.prirato.strategy.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.calvevia.baselib.router.service.ICoinService;
import com.calvevia.baselib.router.service.IRunService;
import com.calvevia.main.activity.AppEntryAct;
import com.calvevia.reward.arouter.CoinModuleService;
import com.calvevia.step.RunApplication;
import com.calvevia.step.arouter.RunModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every route of the table opens or returns its class; a path with no class answers null. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * Rows are {path, expected class name}; the path doubles as the assertion message, so a
     * failure names its route.
     */
    private static final String[][] ACTIVITIES = {
            {"/app/SplashActivity", "com.calvevia.main.activity.AppEntryAct"},
            {"/app/MainActivity", "com.calvevia.main.activity.MainPageActivity"},
            {"/earnmoney/DailyTurntableActivity", "com.calvevia.reward.activity.ZPActivity"},
            {"/earnmoney/ScratchCardActivity", "com.calvevia.reward.activity.GKActivity"},
            {"/earnmoney/TigerMachineActivity", "com.calvevia.reward.tigermachine.activity.TMDActivity"},
            {"/earnmoney/OutRedPacketAwardAct", "com.calvevia.reward.activity.RedBaoAlarmActivity"},
    };

    /**
     * Same layout as ACTIVITIES, for routes that build fragments.
     */
    private static final String[][] FRAGMENTS = {
            {"/earnmoney/EarnMoneyFragment", "com.calvevia.reward.fragment.RewardCoinFragment"},
            {"/earnmoney/HomeEarnFragment", "com.calvevia.reward.fragment.RewardCoinHomeFragment"},
            {"/earnmoney/LockscreenEarnFragment", "com.calvevia.reward.fragment.OuterLSCoinFragment"},
            {"/earnmoney/LockscreenTopEarnFragment", "com.calvevia.reward.fragment.OuterLSCoinTopFragment"},
            {"/step/LockscreenStepFragment", "com.calvevia.step.fragment.OuterLSRunFragment"},
            {"/step/StepFragmentClean", "com.calvevia.step.fragment.RunFragmentClear"},
            {"/step/ReportFragment", "com.calvevia.step.fragment.RunDataFragment"},
            {"/step/ReportFragmentClear", "com.calvevia.step.fragment.RunDataClearFragment"},
    };

    @Test
    public void activityRoutesStartTheirScreenWithTheExtras() {
        Application app = RuntimeEnvironment.getApplication();
        for (String[] route : ACTIVITIES) {
            // Both extras go on every route, so each started intent must carry them.
            Object result = Router.getInstance().build(route[0]).withBoolean("is_fromout", true)
                    .withString("jump_to_act", "/app/MainActivity").navigation();
            // An activity route's navigation returns null; its effect is the started intent.
            assertNull(result);
            // Consumes one started intent per row; if a route started none, this is null and
            // getComponent throws.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(route[0], route[1], started.getComponent().getClassName());
            assertTrue(started.getBooleanExtra("is_fromout", false));
            assertEquals("/app/MainActivity", started.getStringExtra("jump_to_act"));
        }
    }

    @Test
    public void fragmentRoutesReturnNewPages() {
        for (String[] route : FRAGMENTS) {
            Object first = Router.getInstance().build(route[0]).navigation();
            assertEquals(route[0], route[1], first.getClass().getName());
            assertTrue(first instanceof Fragment);
            // Identity, not equals: a second build must give a different object.
            assertTrue(first != Router.getInstance().build(route[0]).navigation());
        }
    }

    @Test
    public void providersAndServicesAreMadeOnce() {
        Object step = Router.getInstance().build("/step/StepApplication").navigation();
        assertTrue(step instanceof RunApplication);
        // A second build of the provider path returns the very same object.
        assertSame(step, Router.getInstance().build("/step/StepApplication").navigation());
        IRunService run = Router.getInstance().navigation(IRunService.class);
        assertTrue(run instanceof RunModuleService);
        // navigation(Class) and getService(Class) share one instance; the coin check calls them in
        // the other order, so either call may come first.
        assertSame(run, Router.getInstance().getService(IRunService.class));
        ICoinService coin = Router.getInstance().getService(ICoinService.class);
        assertTrue(coin instanceof CoinModuleService);
        assertSame(coin, Router.getInstance().navigation(ICoinService.class));
    }

    @Test
    public void pathsWithNoClassAnswerNull() {
        // Paths with no class behind them give null rather than throwing.
        assertNull(Router.getInstance().build("/earnmoney/EarnApplication").navigation());
        assertNull(Router.getInstance().build("/earnmoney/LockScreenFragment").navigation());
        assertNull(Router.getInstance().build("/no/Such").navigation());
        assertNull(Router.getInstance().navigation(SerializationService.class));
        // None of the lookups above started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void injectFillsTheExtrasIntoTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppEntryAct.class).putExtra("is_fromout", true);
        // get() without setup only constructs the activity with the intent; no lifecycle runs, so
        // inject alone fills its fields.
        AppEntryAct activity = Robolectric.buildActivity(AppEntryAct.class, intent).get();
        Router.getInstance().inject(activity);
        java.lang.reflect.Field field = AppEntryAct.class.getDeclaredField("isFromOut");
        field.setAccessible(true);
        // isFromOut is read by reflection; true is boxed to Boolean to compare with the field
        // value.
        assertEquals(true, field.get(activity));
    }
}
