/*
 * Helpers that the main-screen tests share. One tells whether a list of started intents names a
 * given activity class. One builds the main page after granting the step permission and starting
 * the step service. One finds a fragment of a type among an activity's top-level fragments.
 * Building through mainPage puts the permission and service in place before the activity's setup
 * runs.
 */
package com.calvevia.main;

import static com.calvevia.step.StepScreens.app;
import static com.calvevia.step.StepScreens.idle;
import static com.calvevia.step.StepScreens.startService;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvevia.main.activity.MainPageActivity;

import org.robolectric.Robolectric;

import java.util.List;

/** Shared steps of the main-screen tests: started intents, the main page and its fragments. */
final class MainScreens {
    private MainScreens() {
    }

    static boolean startedClass(List<Intent> intents, Class<?> cls) {
        for (Intent intent : intents) {
            // Intents without a component are skipped, so getClassName is never called on null.
            // Matching is by fully qualified class name.
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    static MainPageActivity mainPage(Intent intent) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        startService();
        // Null stands for a plain launch. A caller may pass a recorded intent to rebuild the page
        // as that intent would open it.
        if (intent == null) {
            intent = new Intent(app(), MainPageActivity.class);
        }
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Only top-level fragments are searched, not child fragments. The first instance of the
        // type wins, and finding none fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
