/*
 * Checks the SophonX page's preload and its store links on a device set up to answer for an
 * advertising id. Before each test the static webViewCache is cleared, a store package is
 * installed and a Binder answers the advertising id service intent, then a visitor is registered.
 * preLoad fills that static cache with a WebView. It loads a URL built from the remote country
 * list, the id, the user and the locale. launch then starts the page, which must put that same
 * cached WebView into its root. Work that depends on the main looper is polled with short sleeps
 * instead of a single idle.
 */
package com.calvevia.reward;

import static com.calvevia.reward.EarnSteps.app;
import static com.calvevia.reward.EarnSteps.remoteConfig;
import static com.calvevia.reward.EarnSteps.settle;
import static com.calvevia.step.StepScreens.started;
import static com.calvevia.reward.EarnSteps.startedOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.reward.sx.SophonXActivity;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.redirect.RedirectHelper;
import com.prirato.strategy.base.helper.PriraToSdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.function.Supplier;

/** The SophonX page: preloaded into a kept WebView, then shown by the page. */
@RunWith(RobolectricTestRunner.class)
public class SophonXTest {

    /** The device's advertising id service, answering as Google Play services does. */
    private static class AdIdService extends Binder {
        /**
         * Replies to transaction code 1 with the id string and to any other code with an int 0,
         * each after an empty exception header.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("gaid-42");
            } else {
                reply.writeInt(0);
            }
            return true;
        }
    }

    @Before
    public void device() {
        // Clears any WebView kept by an earlier test, so each preload starts from nothing.
        ReflectionHelpers.setStaticField(SophonXActivity.class, "webViewCache", null);
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installs a package under the store's package name, which store links are later expected
        // to target.
        shadowOf(app().getPackageManager()).installPackage(store);
        Intent service = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // Any bind to the advertising id intent reaches AdIdService, so id lookups return
        // "gaid-42".
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName("com.google.android.gms", "AdIdService"), new AdIdService());
        PriraToSdkManager.registerVisitor(null, null);
        settle();
    }

    /** The id lookup waits on the main thread's service connection, so only the main looper is run here. */
    private static String awaitUrl(Supplier<WebView> webView) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about four seconds. Each round runs the main looper, then
        // reads the last URL loaded by the WebView the supplier returns, which may still be null.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WebView view = webView.get();
            if (view != null && shadowOf(view).getLastLoadedUrl() != null) {
                return shadowOf(view).getLastLoadedUrl();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no page loaded");
    }

    private static WebView cache() {
        // Reads the static WebView that preLoad fills and the page later takes.
        return ReflectionHelpers.getStaticField(SophonXActivity.class, "webViewCache");
    }

    @Test
    public void storeLinkOpensFromTheAppContext() throws InterruptedException {
        RedirectHelper.getInstance().openUrl(app(), "market://details?id=com.example.game");
        Intent store = null;
        // openUrl may start the activity only after further looper work, so the started intent is
        // polled like awaitUrl does.
        for (int i = 0; i < 200 && store == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            store = shadowOf(app()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(store);
        // The store intent targets the package installed in device().
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void preloadedPageIsWhatThePageShows() throws InterruptedException {
        PrefsUtils.putString("is_organic", "non-organic");
        // Only the countries in the remote list get the page.
        remoteConfig(Collections.singletonMap("sophonx_enable_countries", "BR"));
        SophonXActivity.preLoad();
        shadowOf(Looper.getMainLooper()).idle();
        // The device region, US as the URL below shows, is not in the list "BR", so the page is
        // off and preload keeps no WebView.
        assertFalse(SophonXActivity.isEnable());
        assertNull(cache());

        remoteConfig(Collections.singletonMap("sophonx_enable_countries", "US,BR"));
        assertTrue(SophonXActivity.isEnable());
        SophonXActivity.preLoad();
        String url = awaitUrl(SophonXTest::cache);
        assertTrue(url, url.startsWith("https://sophonx.appmeta.store/v1/sophon_x/tml?cid=1001"));
        // The did field carries the id from AdIdService, showing the lookup went through the bound
        // service before the URL was built.
        assertTrue(url, url.contains("&did=gaid-42&uid=" + UserInfoStore.getUserId() + "&region=US&lang=en"));

        WebView preloaded = cache();
        SophonXActivity.launch(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = startedOf(started(), SophonXActivity.class);
        assertNotNull(intent);
        SophonXActivity page = Robolectric.buildActivity(SophonXActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = page.findViewById(R.id.root_view);
        // The page adds the preloaded WebView as the root's last child instead of building a new
        // one.
        assertEquals(preloaded, root.getChildAt(root.getChildCount() - 1));
        // The page's JavaScript bridge is registered on that WebView under the name "android".
        assertNotNull(shadowOf(preloaded).getJavascriptInterface("android"));
    }
}
