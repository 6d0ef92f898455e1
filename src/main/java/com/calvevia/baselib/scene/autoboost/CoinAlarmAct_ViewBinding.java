/*
 * Butter Knife binding for CoinAlarmAct. The constructor finds the see-more and close views in the
 * given root and routes their clicks to onViewClicked. unbind removes those listeners.
 */
package com.calvevia.baselib.scene.autoboost;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.baselib.R;

public class CoinAlarmAct_ViewBinding implements Unbinder {
    private CoinAlarmAct target;

    private View viewSeeMoreBtn;
    private View viewClose;

    @UiThread
    public CoinAlarmAct_ViewBinding(final CoinAlarmAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, so coin_warning_act_layout must
        // contain both views.
        view = Utils.findRequiredView(source, R.id.tv_seemore_btn, "method 'onViewClicked'");
        viewSeeMoreBtn = view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a double tap runs onViewClicked once.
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
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewSeeMoreBtn.setOnClickListener(null);
        viewSeeMoreBtn = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
