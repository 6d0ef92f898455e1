/*
 * Gives every screen the same start: the base context is wrapped by LocaleUtils, the status bar is
 * styled from two overridable switches, the layout is set and bound, and then initdata() and
 * initview() run. Subclasses steer the shared behavior by overriding the boolean hooks. The back
 * key may go through an interstitial ad whose close callback finishes the screen. A touch can hide
 * the keyboard, and every resume and pause is reported to analytics. The ButterKnife binding made
 * in onCreate is released in onDestroy.
 */
package com.calvevia.baselib.act;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevia.baselib.dialog.LoadingDialog;
import com.calvevia.baselib.utils.LocaleUtils;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.credentials.ApiKeys;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the content view of getLayoutId() (none when it is 0 or less),
 * binds ButterKnife, then runs initdata() and initview() inside onCreate.
 */
public abstract class BActivity extends AppCompatActivity {

    /**
     * Set only when onCreate sets a layout, and null otherwise, which is why onDestroy checks it
     * before unbinding.
     */
    private Unbinder unbinder;
    private boolean softKeyboardListener;
    /**
     * Each displayProgressDialog call replaces it, so getProgressDialog returns the newest dialog,
     * or null before the first call.
     */
    private LoadingDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initview();

    protected abstract void initdata();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup of the screen goes through the context that
        // LocaleUtils.applyLocale returns, because that context is attached as the base.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so the window flags are already in place when the
        // layout is first laid out.
        setupStatusBar();
        // A layout id of 0 or less means the subclass builds its own views; ButterKnife is then
        // not bound and unbinder stays null.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        }
        // initdata runs before initview, so views set up in initview can already use the data it
        // prepared.
        initdata();
        initview();
    }

    private void setupStatusBar() {
        Window window = getWindow();
        // Starting from the current flags merges the bits added below with any set earlier instead
        // of replacing them.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (setTransparentStatusEnable()) {
            // Translucent status has to be cleared for setStatusBarColor to take effect, and the
            // window must draw the bar background to paint it transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the content extend under the status bar; LAYOUT_STABLE keeps
            // the insets fixed when the bars show or hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (isNeedForceLightStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Both hooks can be on at once; the light-bar flag is then OR-ed onto the
            // transparent-bar flags.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** True to show an interstitial when the user leaves with back; the screen closes after it. */
    protected boolean needShowCloseInterstitial() {
        return false;
    }

    /** True for a light status bar with dark icons. */
    protected boolean isNeedForceLightStatusBar() {
        return false;
    }

    /** True to draw the content under a transparent status bar. */
    protected boolean setTransparentStatusEnable() {
        return false;
    }

    /** With true, a tap outside the focused text field hides the keyboard and clears the focus. */
    public void setSoftKeyboardListener(boolean enable) {
        softKeyboardListener = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a tap is judged once at its start and not on every move.
        if (softKeyboardListener && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                // The global visible rect is in screen coordinates, which matches getRawX/getRawY.
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    // Focus is cleared even when the input manager is unavailable, and the event
                    // is still passed on below, so the tapped view also receives it.
                    focus.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // If the hook is off or showInterstitialAd returns false, normal back handling runs.
        // Otherwise the back press is consumed and the screen closes only from onClosed.
        if (needShowCloseInterstitial() && AdManager.showInterstitialAd(this, ApiKeys.getGroupThreeKey(), new AdCallback() {
            @Override
            public void onClosed() {
                super.onClosed();
                finish();
            }
        })) {
            return;
        }
        super.onBackPressed();
    }

    /** Shows a loading dialog that closes itself after timeout ms. */
    public void displayProgressDialog(long timeout) {
        progressDialog = new LoadingDialog(this, timeout);
        progressDialog.show();
    }

    public Dialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every subclass reports resume to AnalyticsManager, paired with the onPause report below.
        AnalyticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy releases the view references bound in onCreate; nulling
        // the field makes a second call do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
