/*
 * Helpers shared by the earn-side tests. settle and await drive the Robolectric loopers so that
 * posted and background work is done before a check. click and mainPage reset static state that an
 * earlier test in the same JVM may have left behind, and remoteConfig sets config defaults. The
 * finders look up views, fragments including nested child fragments, showing dialogs and started
 * intents, and fail with an AssertionError when a required one is missing.
 */
package com.calvevia.reward;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.reward.sign.SignDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the earn-side tests: the app, loopers, clicks, dialogs and started intents. */
final class EarnSteps {
    private EarnSteps() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, and the background and ad threads, until all are quiet. */
    static void settle() {
        // Repeated five times so that work posted to one looper during a round is picked up by the
        // next. Each round idles every known looper, then moves the main clock on by 100 ms so
        // that messages delayed within that time run.
        for (int i = 0; i < 5; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Settles until the condition holds; Room and the worker pool answer on their own threads. */
    static void await(BooleanSupplier condition) {
        // The condition is checked before each try, so one that already holds returns without
        // settling. Otherwise at most 100 tries are made, each a settle plus a 20 ms sleep.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The result after the last try decides. The message does not say which condition failed.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Dialog views are not under an activity's root, so they are looked up on the dialog itself.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // getChildFragmentManager throws for a fragment that is not attached, hence the
            // isAdded guard. The search is depth first: a fragment, then its children, then the
            // next sibling.
            T child = f.isAdded() ? fragmentOrNull(f.getChildFragmentManager(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Turns the not-found AssertionError of a nested search into null, so the outer loop can move
     * on to the next fragment.
     */
    private static <T extends Fragment> T fragmentOrNull(FragmentManager manager, Class<T> cls) {
        try {
            return fragment(manager, cls);
        } catch (AssertionError e) {
            return null;
        }
    }

    /**
     * Clicks and lets the debounced listeners re-arm. Their switch is static and re-arms through the
     * main looper, which an earlier test may have left with the re-arm pending: it is re-armed first.
     */
    static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        settle();
    }

    static void remoteConfig(Map<String, Object> values) {
        // The values go in as defaults, which remote config serves for keys without a fetched
        // value. The returned task is not waited on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    /**
     * The main page as the app opens it, with the step permission granted. The check-in's lock is
     * static and cleared by its answer on the main looper, which an earlier test may have dropped.
     */
    static MainPageActivity mainPage() {
        ReflectionHelpers.setStaticField(SignDialog.class, "requesting", false);
        shadowOf(app()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // Built with the default launch intent and then settled, so the start-up dialogs are
        // already up when the caller looks.
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The showing dialogs of a type, newest last. */
    static <T extends Dialog> List<T> showing(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The isShowing check leaves out dialogs that were shown and since dismissed.
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found.add(type.cast(dialog));
            }
        }
        return found;
    }

    static <T extends Dialog> T showingOne(Class<T> type) {
        List<T> found = showing(type);
        // Zero dialogs and several dialogs fail alike, with the count in the message.
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " showing " + type.getSimpleName());
        }
        return found.get(0);
    }

    static Intent startedOf(List<Intent> intents, Class<?> cls) {
        for (Intent intent : intents) {
            // Returns the matching intent itself so callers can read its extras, or null when none
            // matches.
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
