/*
 * Binds FlipCardActivity's layout for ButterKnife: it finds each view in source, fills the
 * activity's five view fields and gives eight clickable views a listener that forwards to
 * viewClick. unbind reverses this by clearing the fields and removing the listeners; because it
 * nulls target, a second call throws.
 */
package com.calvevia.reward.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class FlipCardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private FlipCardActivity target;

    /**
     * Kept so that unbind can remove each click listener; the choose and back views have no field
     * in the activity.
     */
    private View chooseTipView;
    private View flipCard1View;
    private View flipCard2View;
    private View flipCard3View;
    private View flipCardChoose1View;
    private View flipCardChoose2View;
    private View flipCardChoose3View;
    private View backView;

    public FlipCardActivity_ViewBinding(final FlipCardActivity target, View source) {
        this.target = target;

        View view;
        // The remaining-count text gets no click handler. The findRequired lookups throw when the
        // id is missing from the layout, and the description string names the field or method in
        // that error.
        target.leftTimesTv = Utils.findRequiredViewAsType(source, R.id.tv_left_times, "field 'leftTimesTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_choose_tip, "field 'chooseTipIv' and method 'viewClick'");
        target.chooseTipIv = Utils.castView(view, R.id.iv_choose_tip, "field 'chooseTipIv'", ImageView.class);
        chooseTipView = view;
        // ButterKnife's debouncing listener drops further clicks on any bound view until the main
        // thread's next message, so two fast taps cannot both reach viewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filpcard_1, "field 'flipCard1Iv' and method 'viewClick'");
        target.flipCard1Iv = Utils.castView(view, R.id.iv_filpcard_1, "field 'flipCard1Iv'", ImageView.class);
        flipCard1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filpcard_2, "field 'flipCard2Iv' and method 'viewClick'");
        target.flipCard2Iv = Utils.castView(view, R.id.iv_filpcard_2, "field 'flipCard2Iv'", ImageView.class);
        flipCard2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filpcard_3, "field 'flipCard3Iv' and method 'viewClick'");
        target.flipCard3Iv = Utils.castView(view, R.id.iv_filpcard_3, "field 'flipCard3Iv'", ImageView.class);
        flipCard3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // The choose buttons and back are looked up only to receive clicks.
        view = Utils.findRequiredView(source, R.id.iv_filpcard_choose_1, "method 'viewClick'");
        flipCardChoose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filpcard_choose_2, "method 'viewClick'");
        flipCardChoose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filpcard_choose_3, "method 'viewClick'");
        flipCardChoose3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'viewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FlipCardActivity target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these leaves the activity holding no views after unbinding.
        target.leftTimesTv = null;
        target.chooseTipIv = null;
        target.flipCard1Iv = null;
        target.flipCard2Iv = null;
        target.flipCard3Iv = null;

        // Each listener captures target, so removing it drops that reference from the view.
        chooseTipView.setOnClickListener(null);
        chooseTipView = null;
        flipCard1View.setOnClickListener(null);
        flipCard1View = null;
        flipCard2View.setOnClickListener(null);
        flipCard2View = null;
        flipCard3View.setOnClickListener(null);
        flipCard3View = null;
        flipCardChoose1View.setOnClickListener(null);
        flipCardChoose1View = null;
        flipCardChoose2View.setOnClickListener(null);
        flipCardChoose2View = null;
        flipCardChoose3View.setOnClickListener(null);
        flipCardChoose3View = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
