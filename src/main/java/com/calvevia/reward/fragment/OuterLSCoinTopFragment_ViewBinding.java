/*
 * Routes debounced clicks on the three lock-screen icons, go_spinner, go_scratch and go_tiger, to
 * OuterLSCoinTopFragment's onViewClick. No fields of the fragment are bound. Each icon view is
 * kept so that unbind can detach its listener. Calling unbind a second time throws.
 */
package com.calvevia.reward.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class OuterLSCoinTopFragment_ViewBinding implements Unbinder {
    private OuterLSCoinTopFragment target;

    private View goSpinnerView;

    private View goScratchView;

    private View goTigerView;

    public OuterLSCoinTopFragment_ViewBinding(final OuterLSCoinTopFragment target, View source) {
        this.target = target;

        View view;
        // Each icon is a required lookup, so a layout missing any of the three ids fails at bind
        // time.
        view = Utils.findRequiredView(source, R.id.go_spinner, "method 'onViewClick'");
        goSpinnerView = view;
        // Each icon gets its own debouncing listener, so a rapid second tap does not finish the
        // host again or navigate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_scratch, "method 'onViewClick'");
        goScratchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_tiger, "method 'onViewClick'");
        goTigerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is used directly with no local copy, since no fields on the fragment need
        // clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each stored icon view has its listener removed before being dropped, so the anonymous
        // listeners no longer refer to the fragment.
        goSpinnerView.setOnClickListener(null);
        goSpinnerView = null;
        goScratchView.setOnClickListener(null);
        goScratchView = null;
        goTigerView.setOnClickListener(null);
        goTigerView = null;
    }
}
