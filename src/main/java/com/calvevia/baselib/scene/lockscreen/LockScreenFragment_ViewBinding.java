/*
 * Binds LockScreenFragment's four annotated view fields to views from its inflated layout, and
 * clears them again on unbind.
 */
package com.calvevia.baselib.scene.lockscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevia.baselib.R;

public class LockScreenFragment_ViewBinding implements Unbinder {
    private LockScreenFragment target;

    public LockScreenFragment_ViewBinding(LockScreenFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and of the given type; the quoted field name is
        // used in the error raised when it is missing.
        target.mLockScreenBg = Utils.findRequiredViewAsType(source, R.id.lock_screen_bg, "field 'mLockScreenBg'", ImageView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'mTimeTextView'", TextView.class);
        target.mWeekTextView = Utils.findRequiredViewAsType(source, R.id.weekview, "field 'mWeekTextView'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        LockScreenFragment target = this.target;
        // Unbind works only once: target is nulled here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLockScreenBg = null;
        target.mTimeTextView = null;
        target.mWeekTextView = null;
        target.adContainer = null;

    }
}
