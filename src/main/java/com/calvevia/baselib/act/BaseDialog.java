/*
 * Shared shell for dialogs. The constructor applies the dialogNoBg style, and onCreate inflates
 * the subclass layout, sizes the window and hands the root view to initView, which does nothing
 * unless overridden. The tap-outside keyboard behavior mirrors BActivity's but is switched on by
 * overriding a method rather than through a setter. Both show entry points skip showing when the
 * given activity is gone, because showing a dialog on a finishing or destroyed activity can throw.
 */
package com.calvevia.baselib.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.calvevia.baselib.R;

/**
 * Base of the app's dialogs: at creation (the first show) it sets the content view of
 * getLayoutId(), 90% of the screen wide, and runs initView on it.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
    }

    protected abstract int getLayoutId();

    protected void initView(View root) {
    }

    /** True: a tap outside the focused text field hides the keyboard and clears the focus. */
    protected boolean isSoftKeyboardListenerEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent, so the root's own layout params are dropped
        // and the window size set below decides the width.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // The width below is cast down: on a 1080px-wide screen, (int)(1080 * 0.9f) gives 972px.
        // The height wraps the content.
        setContentView(view);
        // 90% of the screen width, as GenderModifyDialog takes; a floating window would
        // otherwise shrink to its narrowest line.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f),
                WindowManager.LayoutParams.WRAP_CONTENT);
        initView(view);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Any action other than ACTION_DOWN, or focus on a view that is not an EditText, goes
        // straight to the default dispatch.
        if (isSoftKeyboardListenerEnabled() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // The event always reaches the dialog's default dispatch afterwards, so the
                    // tapped view still receives it.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    focus.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void show(Activity activity) {
        showIfActivityAlive(activity);
    }

    /** Shows the dialog only while the activity is neither finishing nor destroyed. */
    public void showIfActivityAlive(Activity activity) {
        // A null activity is also skipped silently, so the caller gets no signal that nothing was
        // shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        show();
    }
}
