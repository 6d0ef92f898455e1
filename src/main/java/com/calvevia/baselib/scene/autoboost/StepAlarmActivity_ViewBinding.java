/*
 * Butter Knife binding for StepAlarmActivity. The constructor fills the three view fields from the
 * given root and routes see-more and close clicks to onViewClicked. unbind clears both the fields
 * and the listeners.
 */
package com.calvevia.baselib.scene.autoboost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.baselib.R;

public class StepAlarmActivity_ViewBinding implements Unbinder {
    private StepAlarmActivity target;

    private View viewSeeMoreBtn;
    private View viewClose;

    @UiThread
    public StepAlarmActivity_ViewBinding(final StepAlarmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so
        // dailystepreminderdialog_layout must provide all three views.
        target.bottomAdContainer = Utils.findRequiredViewAsType(source, R.id.bottom_ad_container, "field 'bottomAdContainer'", ViewGroup.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_seemore_btn, "method 'onViewClicked'");
        viewSeeMoreBtn = view;
        // Debounced, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local so the activity's fields can still be nulled after this.target is
        // cleared. A second unbind throws.
        StepAlarmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomAdContainer = null;
        target.tvStep = null;
        target.tvPercent = null;

        viewSeeMoreBtn.setOnClickListener(null);
        viewSeeMoreBtn = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
