/*
 * Binds PedometerAwardErrDialog's hint, btnOk and btnCancel views, and sends clicks on both
 * buttons to its onViewClicked. Each button is looked up once and used both for its field and for
 * its listener. unbind clears the fields and the listeners and throws if called twice.
 */
package com.calvevia.reward.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.baselib.view.ClickAbleTextView;
import com.calvevia.reward.R;

public class PedometerAwardErrDialog_ViewBinding implements Unbinder {

    private PedometerAwardErrDialog target;

    private View btnOkView;

    private View btnCancelView;

    public PedometerAwardErrDialog_ViewBinding(PedometerAwardErrDialog target, View source) {
        this.target = target;

        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        View view;
        // One required lookup serves both the btnOk field and the click binding, so a missing
        // btn_ok fails here with a message naming both.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        // castView checks that the found view really is a ClickAbleTextView, and fails with a
        // message if the layout uses another type.
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", ClickAbleTextView.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        // btnCancel is typed as a plain View, so no cast is needed and any view type under
        // btn_cancel is accepted.
        target.btnCancel = view;
        btnCancelView = view;
        // Debounced like the OK button, so rapid repeated taps call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PedometerAwardErrDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hint = null;
        target.btnOk = null;
        target.btnCancel = null;

        // Listeners are cleared on the stored views, not through the target's fields, which were
        // just set to null above.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
