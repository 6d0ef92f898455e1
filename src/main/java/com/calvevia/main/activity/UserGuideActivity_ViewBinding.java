/*
 * Binds UserGuideActivity's views and clicks in the ButterKnife pattern. Height, weight, male and
 * female are both fields and click targets, so each is found once, cast to its custom type and
 * given a listener. The two tick images are fields only, and skip and complete are click targets
 * only. Every click reaches onViewClicked with the tapped view, which switches on its id. unbind
 * clears the six fields and six listeners, and throws if run twice.
 */
package com.calvevia.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.baselib.view.ClickAbleImageView;
import com.calvevia.baselib.view.ClickAbleTextView;
import com.calvevia.main.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is the guard against a second unbind.
     */
    private UserGuideActivity target;

    /**
     * Held so unbind can detach the listener added to each view.
     */
    private View viewTvHeight;
    private View viewTvWeight;
    private View viewMale;
    private View viewFemale;
    private View viewTvSkip;
    private View viewTvComplete;

    public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and castView then throws if the view is not
        // a ClickAbleTextView. A layout change to a plain TextView therefore fails here at bind
        // time rather than later.
        view = Utils.findRequiredView(source, R.id.tv_height, "field 'tvHeight' and method 'onViewClicked'");
        target.tvHeight = Utils.castView(view, R.id.tv_height, "field 'tvHeight'", ClickAbleTextView.class);
        viewTvHeight = view;
        // The debouncing listener ignores repeat clicks until its posted reset runs, so double
        // tapping height opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
        target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", ClickAbleTextView.class);
        viewTvWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.male, "field 'male' and method 'onViewClicked'");
        target.male = Utils.castView(view, R.id.male, "field 'male'", ClickAbleImageView.class);
        viewMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tick images get no listener, so no view is kept for them to unbind.
        target.maleChoosed = Utils.findRequiredViewAsType(source, R.id.male_choosed, "field 'maleChoosed'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.female, "field 'female' and method 'onViewClicked'");
        target.female = Utils.castView(view, R.id.female, "field 'female'", ClickAbleImageView.class);
        viewFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.femaleChoosed = Utils.findRequiredViewAsType(source, R.id.female_choosed, "field 'femaleChoosed'", ImageView.class);
        // Skip and complete are not fields, so only the view is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
        viewTvSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        viewTvComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserGuideActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the height and weight helpers find null and skip their writes.
        target.tvHeight = null;
        target.tvWeight = null;
        target.male = null;
        target.maleChoosed = null;
        target.female = null;
        target.femaleChoosed = null;

        // Clearing the listeners releases the anonymous listeners, each of which holds target.
        viewTvHeight.setOnClickListener(null);
        viewTvHeight = null;
        viewTvWeight.setOnClickListener(null);
        viewTvWeight = null;
        viewMale.setOnClickListener(null);
        viewMale = null;
        viewFemale.setOnClickListener(null);
        viewFemale = null;
        viewTvSkip.setOnClickListener(null);
        viewTvSkip = null;
        viewTvComplete.setOnClickListener(null);
        viewTvComplete = null;
    }
}
