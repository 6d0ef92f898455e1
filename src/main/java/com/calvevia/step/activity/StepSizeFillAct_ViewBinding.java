/*
 * Wires the activity's view fields and click handlers to the inflated layout. It assigns the four
 * view fields and routes clicks on the minus, plus and back views to the activity's methods. It
 * must run before initview uses those fields.
 */
package com.calvevia.step.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;

public class StepSizeFillAct_ViewBinding implements Unbinder {
    private StepSizeFillAct target;

    private View cutView;

    private View plusView;

    private View backView;


    public StepSizeFillAct_ViewBinding(StepSizeFillAct target, View view) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // description string names the field in that error.
        target.etStep = Utils.findRequiredViewAsType(view, R.id.et_step, "field 'etStep'", EditText.class);
        target.tvHint = Utils.findRequiredViewAsType(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.switchAuto = Utils.findRequiredViewAsType(view, R.id.switch_auto, "field 'switchAuto'", Switch.class);
        target.adContainer = Utils.findRequiredViewAsType(view, R.id.ad_container, "field 'adContainer'", ViewGroup.class);

        cutView = Utils.findRequiredView(view, R.id.iv_cut, "method 'onPlusOrCutClicked'");
        // The debouncing listener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a fast double tap counts once.
        cutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlusOrCutClicked(v);
            }
        });

        // Minus and plus both call onPlusOrCutClicked, which tells them apart by the clicked
        // view's id.
        plusView = Utils.findRequiredView(view, R.id.plus, "method 'onPlusOrCutClicked'");
        plusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlusOrCutClicked(v);
            }
        });

        backView = Utils.findRequiredView(view, R.id.back_iv, "method 'onBackClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
