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

/**
 * Full-screen dialog that shows "+coinAmount" and a hint formatted with the step count.
 */
public class OutRVResultDialog extends Dialog {

    private Context context;

    @BindView(R2.id.coin)
    TextView coin;

    @BindView(R2.id.reminder_hint)
    TextView reminderHint;

    private int coinAmount;
    private int step;

    public OutRVResultDialog(Context context, int step, int coinAmount) {
        this(context, 0, step, coinAmount);
    }

    public OutRVResultDialog(Context context, int themeResId, int step, int coinAmount) {
        // The dialogNoBg style is always applied, whatever themeResId is passed.
        super(context, R.style.dialogNoBg);
        this.step = step;
        this.coinAmount = coinAmount;
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, so the root's layout params are dropped; the window size is
        // set below instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exchange_step_ok_layout, null);
        setContentView(view);

        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // Views are null until this bind, so it must come after setContentView and before
        // updateViews writes into them.
        ButterKnife.bind(this, view);

        updateViews();
    }

    private void updateViews() {
        // For example, a coinAmount of 50 shows "+50".
        coin.setText("+" + coinAmount);
        // The step_ex_ok_dialog_hint string must take one integer format argument for step.
        reminderHint.setText(String.format(getContext().getString(R.string.step_ex_ok_dialog_hint), step));
    }

    @OnClick({R2.id.btn_cancel, R2.id.btn_ok})
    public void onViewClicked(View view) {
        // Cancel and OK both just dismiss.
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            dismiss();
        }
    }

    /**
     * Shows only for a non-null activity that is not finishing, so the dialog is never attached to
     * a window that is going away.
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
