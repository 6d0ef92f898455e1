/*
 * Robolectric tests of application start-up. The manifest's App registers the scene receivers,
 * stamps the retention day and starts the step service, each exactly once. The background flag
 * follows the activity lifecycle, and a channel comment that holds only a country leaves the
 * region defaults.
 */
package com.calvevia.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.RegionConfig;
import com.calvevia.main.App;
import com.calvevia.main.activity.CatActivity;
import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The manifest's Application runs the start-up chain once, in the main process. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private static long receivers(Application app, String action) {
        // Counts registrations by action, so one receiver registered twice for the same action
        // counts as two.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(action)).count();
    }

    @Test
    public void chainRunsOncePerProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the manifest's Application before each test, so start-up has already
        // run by this point.
        assertTrue(app instanceof App);
        assertSame(app, BaseApplication.getAppInstance());
        // The scene triggers are armed, the retention day is stamped, the step module is started.
        assertEquals(1, receivers(app, Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        assertEquals(1, receivers(app, Intent.ACTION_USER_PRESENT));
        assertEquals(1, receivers(app, Intent.ACTION_SCREEN_ON));
        // Any positive stamp passes; its exact value depends on the clock.
        assertTrue(PrefsUtils.getLong("w_retention_days", 0) > 0);
        ShadowApplication shadow = shadowOf(app);
        // Consuming the step service's start here is what lets the later null check mean that
        // nothing new was started.
        Intent service = shadow.getNextStartedService();
        assertEquals(StepCountService.class.getName(), service.getComponent().getClassName());

        // A second init, and the module application routed again, start nothing twice.
        ((App) app).init(app);
        // Routes the module application path through Router.Postcard.navigation; this must not
        // repeat the start-up work.
        Router.getInstance().build("/step/StepApplication").navigation();
        assertEquals(1, receivers(app, Intent.ACTION_USER_PRESENT));
        // No service was started after the consumed step service, so neither the second init nor
        // the routing started it again.
        assertNull(shadow.getNextStartedService());
    }

    @Test
    public void inBackgroundFollowsStartedActivities() {
        // No activity has started yet, so the app counts as being in the background.
        assertTrue(BaseApplication.inBackground);
        ActivityController<CatActivity> controller = Robolectric.buildActivity(CatActivity.class).setup();
        assertFalse(BaseApplication.inBackground);
        assertSame(controller.get(), BaseApplication.currentActivity.get());
        // After pause and stop no activity is visible, so the flag returns to true.
        controller.pause().stop();
        assertTrue(BaseApplication.inBackground);
    }

    @Test
    public void aChannelOfOnlyACountryLeavesTheRegionDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("channel", ".apk");
        apk.deleteOnExit();
        // Builds an archive whose zip comment is only a country code. The app's sourceDir is then
        // pointed at it, so loadRegionConfig reads that comment.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment("US");
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        RegionConfig.loadRegionConfig(app);
        // A country alone does not count as a loaded region config, and countryCode stays at JP.
        assertFalse(RegionConfig.regionConfigLoaded);
        assertEquals("JP", RegionConfig.countryCode);
    }
}
