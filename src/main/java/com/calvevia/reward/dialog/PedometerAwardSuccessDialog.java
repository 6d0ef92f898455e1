/*
 * Same flow as OutRVResultDialog and the same dialog_exchange_step_ok_layout: the constructor
 * stores the counts, and onCreate inflates the layout, makes the window full screen, binds with
 * ButterKnife and then fills the views. It shows "+coinAmount" and a hint formatted with
 * remainingPoints. Both buttons only dismiss. showIfNotFinishing skips a null or finishing
 * activity.
 */
package com.calvevia.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.main.R2;
import com.calvevia.reward.R;

public class PedometerAwardSuccessDialog extends Dialog {

    private Context context;

    @BindView(R2.id.coin)
    TextView coin;

    @BindView(R2.id.reminder_hint)
    TextView reminderHint;

    private int coinAmount;
    private int remainingPoints;

    public PedometerAwardSuccessDialog(Context context, int remainingPoints, int coinAmount) {
        this(context, 0, remainingPoints, coinAmount);
    }

    public PedometerAwardSuccessDialog(Context context, int themeResId, int remainingPoints, int coinAmount) {
        // The dialogNoBg style is passed straight to the superclass, so the themeResId argument
        // has no effect on how the dialog looks.
        super(context, R.style.dialogNoBg);
        this.remainingPoints = remainingPoints;
        this.coinAmount = coinAmount;
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the full-screen size comes from the window params set below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exchange_step_ok_layout, null);
        setContentView(view);

        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // Must run before updateViews; the two text views are null until bound.
        ButterKnife.bind(this, view);

        updateViews();
    }

    private void updateViews() {
        coin.setText("+" + coinAmount);
        // step_ex_ok_dialog_hint must take one integer argument. For example, remainingPoints 300
        // is placed into that slot.
        reminderHint.setText(String.format(getContext().getString(R.string.step_ex_ok_dialog_hint), remainingPoints));
    }

    @OnClick({R2.id.btn_cancel, R2.id.btn_ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            dismiss();
        }
    }

    /**
     * Returns quietly for a null or finishing activity, so a late callback does not open a window
     * on a closing screen.
     */
    public void showIfNotFinishing(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        show();
    }
}
