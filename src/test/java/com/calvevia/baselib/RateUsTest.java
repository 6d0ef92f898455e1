/*
 * Robolectric tests of DaFenDialog, shown as a DialogFragment in a bare FragmentActivity. They
 * check which page a star opens, the never-show-again preference it writes, and that closing
 * starts nothing.
 */
package com.calvevia.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.calvevia.baselib.dialog.DaFenDialog;
import com.calvevia.baselib.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rate-us dialog: a star opens the store page (web page when no store), close dismisses. */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    private FragmentActivity showDialog(DaFenDialog dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "show_rate_us");
        // Runs the show transaction now, so getDialog() is non-null when the test clicks its
        // views.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Idles the main looper so work the dialog posts while it is being created has run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void starOpensStorePageAndCloseDismisses() {
        DaFenDialog dialog = DaFenDialog.newInstance();
        FragmentActivity activity = showDialog(dialog);
        dialog.getDialog().findViewById(R.id.star_4).performClick();
        // Robolectric records starts in order and this call consumes the oldest, which is the
        // star's start.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Activity checking is off here, so the market URI start succeeds and the store branch is
        // what gets recorded.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        // Rating writes the preference that keeps the dialog from being offered again.
        assertTrue(PrefsUtils.getBoolean(DaFenDialog.PREFS_KEY_NOT_SHOW_AGAIN, false));
        assertTrue(!dialog.getDialog().isShowing());

        DaFenDialog second = DaFenDialog.newInstance();
        showDialog(second);
        second.getDialog().findViewById(R.id.rateClose).performClick();
        assertTrue(!second.getDialog().isShowing());
        // The star's start was consumed above, so null shows that closing the second dialog
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutAStoreTheWebPageOpens() {
        // Makes a start with no matching activity throw ActivityNotFoundException. The market URI
        // start then fails, and the dialog must fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        // CATEGORY_DEFAULT is required for an activity to be resolved by an implicit
        // startActivity.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        // Only http is registered, so the fallback must use the http scheme to resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        DaFenDialog dialog = DaFenDialog.newInstance();
        FragmentActivity activity = showDialog(dialog);
        dialog.getDialog().findViewById(R.id.star_5).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http", page.getData().getScheme());
        // The web page names the app by its package, like the store URI.
        assertTrue(page.getData().toString().endsWith("id=" + activity.getPackageName()));
    }
}
