/*
 * Binds MyProfileActivity's views and click handlers in the ButterKnife pattern. The constructor
 * looks up each required view in source and writes the five display fields straight into the
 * activity. It attaches debouncing listeners to the four rows and the header, and keeps those five
 * views so unbind can detach them later. unbind reverses all of this once, and a second call
 * throws.
 */
package com.calvevia.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.main.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value is the marker that the bindings are already gone.
     */
    private MyProfileActivity target;

    /**
     * Kept only so unbind can remove the listener set on each view.
     */
    private View viewLlGender;
    private View viewLlStepLength;
    private View viewLlHeight;
    private View viewLlWeight;
    private View viewHead;

    public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type. The quoted
        // text names the field in that error.
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvStepLength = Utils.findRequiredViewAsType(source, R.id.tv_step_length, "field 'tvStepLength'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onViewClicked'");
        viewLlGender = view;
        // The debouncing listener drops further clicks until its posted reset runs, so a quick
        // double tap opens one dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_step_length, "method 'onViewClicked'");
        viewLlStepLength = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_height, "method 'onViewClicked'");
        viewLlHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onViewClicked'");
        viewLlWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The header's listener calls onBackClicked without passing the view, because that method
        // takes no argument.
        view = Utils.findRequiredView(source, R.id.head, "method 'onBackClicked'");
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyProfileActivity target = this.target;
        // Copying target into a local lets the guard run before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are nulled, the activity's update helpers see null and write nothing.
        target.tvGender = null;
        target.tvStepLength = null;
        target.tvHeight = null;
        target.tvWeight = null;
        target.adContainer = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reach the activity.
        viewLlGender.setOnClickListener(null);
        viewLlGender = null;
        viewLlStepLength.setOnClickListener(null);
        viewLlStepLength = null;
        viewLlHeight.setOnClickListener(null);
        viewLlHeight = null;
        viewLlWeight.setOnClickListener(null);
        viewLlWeight = null;
        viewHead.setOnClickListener(null);
        viewHead = null;
    }
}
