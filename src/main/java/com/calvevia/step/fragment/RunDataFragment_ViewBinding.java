/*
 * Connects RunDataFragment's annotated fields and its click handler to views found in the inflated
 * layout, and undoes that in unbind. The constructor looks up every required view and wires the
 * three tab views to onViewClicked through debouncing listeners. It keeps references to those
 * views so unbind can remove their listeners. unbind clears all fields and may be called only
 * once.
 */
package com.calvevia.step.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;

public class RunDataFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private RunDataFragment target;

    private View viewTvMonth;

    private View viewTvWeek;

    private View viewTvDay;

    @UiThread
    public RunDataFragment_ViewBinding(final RunDataFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that message.
        target.tvStepsValue = Utils.findRequiredViewAsType(source, R.id.tv_steps_value, "field 'tvStepsValue'", TextView.class);
        target.tvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
        target.tvDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tvDistanceValue'", TextView.class);
        target.fDayLayout = Utils.findRequiredViewAsType(source, R.id.f_day, "field 'fDayLayout'", FrameLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_month, "method 'onViewClicked'");
        viewTvMonth = view;
        // A debouncing listener drops a rapid repeat tap; all three tabs route to the same
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week, "method 'onViewClicked'");
        viewTvWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_day, "method 'onViewClicked'");
        viewTvDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tabs are looked up again for the array in day, week, month order, giving the indices
        // 0, 1 and 2 the fragment relies on; required lookups never return null, so the filter
        // keeps all three.
        target.tvTopTabs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvTopTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvTopTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvTopTabs'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        RunDataFragment target = this.target;
        // A second call throws here instead of failing later on references that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvStepsValue = null;
        target.tvTimeValue = null;
        target.tvDistanceValue = null;
        target.fDayLayout = null;
        target.rootView = null;
        target.adContainer = null;

        // Removing the listeners drops the reference each one holds to the fragment.
        viewTvMonth.setOnClickListener(null);
        viewTvMonth = null;
        viewTvWeek.setOnClickListener(null);
        viewTvWeek = null;
        viewTvDay.setOnClickListener(null);
        viewTvDay = null;

        target.tvTopTabs = null;
    }
}
