package com.calvevia.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.step.func.StepCountService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the main-screen tests: the app, its started intents, clicks and the main page. */
final class MainScreens {
    private MainScreens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks and lets the debounced listeners re-arm. */
    static void click(View view) {
        view.performClick();
        idle(50);
    }

    /** Every activity intent started since the last call, oldest first. */
    static List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            all.add(0, next);
        }
        return all;
    }

    static boolean startedClass(List<Intent> intents, Class<?> cls) {
        for (Intent intent : intents) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The step service that bindService reaches, as on a device. */
    static StepCountService stepService() {
        StepCountService service = Robolectric.setupService(StepCountService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), StepCountService.class), service.onBind(null));
        return service;
    }

    static MainPageActivity mainPage(Intent intent) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        stepService();
        if (intent == null) {
            intent = new Intent(app(), MainPageActivity.class);
        }
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
