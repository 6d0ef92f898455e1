/*
 * Small dialog that shows a queue number through a formatted resource string and closes on its
 * button.
 */
package com.prirato.strategy.base.withdraw;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.reward.R;

/**
 * Tells the withdrawal's place in the bank queue.
 */
public class BankWaitDialog extends BaseDialog {
    private final int queueNum;

    public BankWaitDialog(Context context, int queueNum) {
        super(context);
        this.queueNum = queueNum;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_bank_wait_dialog;
    }

    @Override
    protected void initView(View root) {
        TextView queue = root.findViewById(R.id.tv_queue);
        // queueNum is the hint string's only format argument, so the resource must take exactly
        // one.
        queue.setText(getContext().getString(R.string.withdraw_queue_hint, queueNum));
        // The button only dismisses; it reports nothing back to the caller.
        root.findViewById(R.id.tv_btn).setOnClickListener(v -> dismiss());
    }
}
