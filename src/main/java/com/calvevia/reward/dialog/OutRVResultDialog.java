/*
 * Holds the two counts from the constructor until onCreate runs. onCreate inflates the layout,
 * stretches the window to full screen, binds the views with ButterKnife, and only then fills them
 * through updateViews. Both buttons only close the dialog. Callers can go through
 * showIfNotFinishing so that no dialog is shown for an activity that is absent or already
 * finishing.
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

/**
 * Full-screen dialog that shows "+coinAmount" and a hint formatted with the points still to earn.
 */
public class OutRVResultDialog extends Dialog {

    private Context context;

    @BindView(R2.id.coin)
    TextView coin;

    @BindView(R2.id.reminder_hint)
    TextView reminderHint;

    private int coinAmount;
    private int remainingPoints;

    public OutRVResultDialog(Context context, int remainingPoints, int coinAmount) {
        this(context, 0, remainingPoints, coinAmount);
    }

    public OutRVResultDialog(Context context, int themeResId, int remainingPoints, int coinAmount) {
        super(context, R.style.dialogNoBg);
        this.remainingPoints = remainingPoints;
        this.coinAmount = coinAmount;
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent, so the window size is set in code below rather
        // than from the root's layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exchange_step_ok_layout, null);
        setContentView(view);

        // These window attributes are changed after setContentView, when getWindow() is available,
        // and are written back with setAttributes so that the full-screen size takes effect.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // Binding has to come before updateViews, because coin and reminderHint are null until
        // ButterKnife sets them.
        ButterKnife.bind(this, view);

        updateViews();
    }

    private void updateViews() {
        // Example: a coinAmount of 50 shows "+50". The plus sign is added as-is, so -5 would show
        // "+-5".
        coin.setText("+" + coinAmount);
        // step_ex_ok_dialog_hint must take one integer format argument for remainingPoints.
        reminderHint.setText(String.format(getContext().getString(R.string.step_ex_ok_dialog_hint), remainingPoints));
    }

    /**
     * Both buttons lead to the same dismiss, so they differ only in layout and placement.
     */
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
     * A null or finishing activity makes this a no-op, so no dialog window is opened for an
     * activity that is going away.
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
