package com.prirato.strategy.base.dialog;

import android.content.Context;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.reward.R;

/**
 * Closes on back press, outside touch or the close icon.
 */
public class RuleDialog extends BaseDialog {

    public RuleDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before dismissing, while the view is still attached.
                Tracker.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lhj_rule_dialog;
    }

}
