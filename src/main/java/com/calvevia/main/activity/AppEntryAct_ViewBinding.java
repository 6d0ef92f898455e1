/*
 * Binds the four view fields of AppEntryAct from a source view and routes clicks on the info
 * layout to onClickView. Every lookup is required, so a missing id fails at bind time with the
 * quoted field name in the message. unbind clears the fields and the listener and can succeed only
 * once; a second call throws.
 */
package com.calvevia.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.main.R;

public class AppEntryAct_ViewBinding implements Unbinder {
    private AppEntryAct target;

    private View appInfoView;

    public AppEntryAct_ViewBinding(final AppEntryAct target, View source) {
        this.target = target;

        target.splashLayout = Utils.findRequiredViewAsType(source, R.id.splash_layout, "field 'splashLayout'", ViewGroup.class);
        View view = Utils.findRequiredView(source, R.id.app_info_layout, "field 'appInfoLayout' and method 'onClickView'");
        target.appInfoLayout = Utils.castView(view, R.id.app_info_layout, "field 'appInfoLayout'", ViewGroup.class);
        appInfoView = view;
        // The debouncing listener drops repeat clicks that arrive in the same frame, so a quick
        // double tap calls onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.appTopLayout = Utils.findRequiredViewAsType(source, R.id.app_top_layout, "field 'appTopLayout'", ViewGroup.class);
        target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    }

    @Override
    public void unbind() {
        AppEntryAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call fail with the exception above.
        this.target = null;

        target.splashLayout = null;
        target.appInfoLayout = null;
        target.appTopLayout = null;
        target.skip = null;

        // The clicked view has its own field, so its listener can still be removed after the
        // target's fields are nulled.
        appInfoView.setOnClickListener(null);
        appInfoView = null;
    }
}
