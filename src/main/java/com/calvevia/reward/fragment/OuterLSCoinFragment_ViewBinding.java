/*
 * Binds OuterLSCoinFragment's point text view and routes debounced clicks on go_earning_bg to its
 * onViewClick. The clicked view is kept only so that unbind can remove its listener. A second
 * unbind throws.
 */
package com.calvevia.reward.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class OuterLSCoinFragment_ViewBinding implements Unbinder {
    private OuterLSCoinFragment target;

    private View goEarningBgView;

    public OuterLSCoinFragment_ViewBinding(final OuterLSCoinFragment target, View source) {
        this.target = target;

        // Required lookup: a layout without the point id fails here, before initView tries to set
        // its text.
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
        View view;
        // Only the click is bound here; the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.go_earning_bg, "method 'onViewClick'");
        goEarningBgView = view;
        // Debounced, so a quick double tap on the banner runs the finish and navigate step only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OuterLSCoinFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.point = null;

        // Removing the listener drops the anonymous listener's reference to the fragment, which
        // unbind has already stopped tracking.
        goEarningBgView.setOnClickListener(null);
        goEarningBgView = null;
    }
}
