/*
 * Runs the app's start as the device would: it resolves the launcher intent from the package
 * manager, builds that activity from the intent, and then follows each activity the current screen
 * starts by itself. The loop stops when no screen starts another or after six screens. For every
 * screen, show prints the visible texts that collectTexts gathers from the view tree and renders
 * the decor view to a PNG file. Only the first two screens are asserted: the splash comes first
 * and its progress has moved, and the guide comes second.
 */
package com.calvevia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvevia.main.activity.AppEntryAct;
import com.calvevia.main.activity.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as Android runs it: the Application named in the manifest, then the launcher
 * activity, then each screen it opens by itself. Every screen is written to target/screens/N-Name.png
 * and its visible texts are printed (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsWithSplashThenGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the Application named in the manifest, so this check fails if the
        // manifest names another class.
        assertTrue(app instanceof App);
        // If the package had no launcher activity this would be null, the loop would not run, and
        // screens.get(0) would throw.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Class<?>> screens = new ArrayList<>();
        // The cap of six keeps the loop finite if screens keep starting one another.
        for (int i = 0; next != null && i < 6; i++) {
            // asSubclass throws ClassCastException when the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // The main looper is paused in tests, so 500 ms of its clock must pass before posted
            // work and the progress animation have run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            screens.add(cls);
            if (activity instanceof AppEntryAct) {
                ProgressBar bar = activity.findViewById(R.id.process_bar);
                // After those 500 ms the progress must be above zero.
                assertTrue("the splash progress runs", bar.getProgress() > 0);
            }
            show(activity, i + 1);
            // Two more seconds let delayed navigation fire; getNextStartedActivity then returns
            // the next queued intent or null, and null ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AppEntryAct.class, screens.get(0));
        // This also needs at least two screens; with one screen get(1) throws.
        assertEquals("first launch opens the guide", UserGuideActivity.class, screens.get(1));
    }

    /**
     * n is the 1-based screen number and prefixes both the printed header and the file name.
     */
    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String t : texts) {
            System.out.println("   " + t);
        }
        // createBitmap rejects a zero width or height, and a decor view that was never laid out
        // measures 0 by 0, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens", n + "-" + activity.getClass().getSimpleName() + ".png");
        // The path is relative to the working directory, so the folder is created on the first
        // screen.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /**
     * Walks the tree depth first in child order; a view that is not VISIBLE is skipped together
     * with its whole subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are dropped, so blank labels do not print as empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
