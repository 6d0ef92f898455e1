/*
 * Binds OutRVResultDialog's two text views and routes clicks on btn_cancel and btn_ok to its
 * onViewClicked. The button views are kept in fields so that unbind can detach their listeners and
 * drop the views together with the target's fields.
 */
package com.calvevia.reward.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class OutRVResultDialog_ViewBinding implements Unbinder {

    private OutRVResultDialog target;

    /**
     * Kept only so unbind can remove the listener; the dialog itself has no field for this button.
     */
    private View btnCancelView;

    private View btnOkView;

    public OutRVResultDialog_ViewBinding(OutRVResultDialog target, View source) {
        this.target = target;

        target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
        target.reminderHint = Utils.findRequiredViewAsType(source, R.id.reminder_hint, "field 'reminderHint'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        btnCancelView = view;
        // ButterKnife's debouncing listener drops a click that follows too closely after the last
        // one, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        OutRVResultDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coin = null;
        target.reminderHint = null;

        // The listeners are detached before the references are dropped, so the anonymous listeners
        // no longer point at the dialog.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
