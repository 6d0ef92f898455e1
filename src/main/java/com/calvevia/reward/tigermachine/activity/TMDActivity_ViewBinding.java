/*
 * Connects TMDActivity's @BindView fields and its viewClick handler to views found under source,
 * and undoes that in unbind. The constructor resolves each required view by id, failing with the
 * given field or method description if one is missing, and keeps the three clickable views so
 * unbind can detach their listeners.
 */
package com.calvevia.reward.tigermachine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.reward.R;
import com.calvevia.reward.tigermachine.tigersupport.LHJMachine;

/**
 * Binds the views of TMDActivity and sends clicks on lottery_iv, iv_back and rule_iv to viewClick.
 * The ButterKnife DebouncingOnClickListener drops a click that arrives while a previous click is
 * still being dispatched.
 */
public class TMDActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind call sees null and throws.
     */
    private TMDActivity target;

    private View lotteryIvView;

    private View ivBackView;
    private View ruleIvView;

    /**
     * source is the root holding every id looked up below; each listener forwards the clicked view
     * to target.viewClick, which switches on its id.
     */
    public TMDActivity_ViewBinding(final TMDActivity target, View source) {
        this.target = target;

        target.LHJMachine = Utils.findRequiredViewAsType(source, R.id.slotmachine_view, "field 'LHJMachine'", LHJMachine.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
        // One lookup serves both the lotteryIv field and the click binding, so the view is cast
        // separately before its listener is attached.
        View view = Utils.findRequiredView(source, R.id.lottery_iv, "field 'lotteryIv' and method 'viewClick'");
        target.lotteryIv = Utils.castView(view, R.id.lottery_iv, "field 'lotteryIv'", ImageView.class);
        lotteryIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.leftTimesTv = Utils.findRequiredViewAsType(source, R.id.left_times_tv, "field 'leftTimesTv'", TextView.class);
        // iv_back and rule_iv have no field in the target and are kept here only so their
        // listeners can be removed later.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rule_iv, "method 'viewClick'");
        ruleIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        TMDActivity target = this.target;
        // target is cleared before the fields, which allows the instance to be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LHJMachine = null;
        target.adContainer = null;
        target.lotteryIv = null;
        target.leftTimesTv = null;

        // Removing the listeners drops the references the views hold back to the target activity.
        lotteryIvView.setOnClickListener(null);
        lotteryIvView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        ruleIvView.setOnClickListener(null);
        ruleIvView = null;
    }
}
