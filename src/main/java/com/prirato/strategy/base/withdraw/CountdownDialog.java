/*
 * Shows a time left and counts it down once per second. A CountDownTimer created when the view is
 * built writes to one TextView, and the timer is cancelled when the dialog is dismissed.
 */
package com.prirato.strategy.base.withdraw;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.reward.R;

import java.util.Locale;

/**
 * Tells how long the withdrawal still waits, counting down by the second.
 */
public class CountdownDialog extends BaseDialog {
    private long remainingMillis;
    private CountDownTimer timer;

    public CountdownDialog(Context context, long remainingMillis) {
        super(context);
        this.remainingMillis = remainingMillis;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_countdown_dialog;
    }

    @Override
    protected void initView(View root) {
        TextView countdown = root.findViewById(R.id.tv_countdown);
        root.findViewById(R.id.tv_btn).setOnClickListener(v -> dismiss());
        // Set before the timer starts, so the full time shows at once instead of waiting for the
        // first tick.
        countdown.setText(formatRemaining(remainingMillis));
        timer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdown.setText(formatRemaining(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Ticks need not reach zero, so the end is written explicitly as 00:00:00.
                countdown.setText(formatRemaining(0));
            }
        }.start();
        // Cancelling on dismiss stops the ticks from updating a dialog that is no longer shown.
        setOnDismissListener(dialog -> timer.cancel());
    }

    /**
     * Hours:minutes:seconds, hours not wrapped at a day (47:59:59).
     */
    private static String formatRemaining(long millis) {
        // Integer division truncates. 3,725,400 ms is 3725 s, shown as 01:02:05, and 999 ms shows
        // 00:00:00.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
