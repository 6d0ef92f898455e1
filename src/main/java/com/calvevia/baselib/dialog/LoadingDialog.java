/*
 * Shows the dialog_progres layout as a dialog that the user cannot cancel. When autoDismiss is
 * set, the dialog closes itself after timeoutMillis if its activity is still alive. The timer is
 * started in onCreate, so it counts from the first time the dialog is shown.
 */
package com.calvevia.baselib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.calvevia.baselib.R;

public class LoadingDialog extends Dialog {
    private boolean autoDismiss;
    /**
     * The default of 6000 ms is used by the two constructors that take no timeout.
     */
    private long timeoutMillis = 6000;
    private Context context;

    public LoadingDialog(Context context) {
        this(context, 0, true);
    }

    public LoadingDialog(Context context, int baseId, boolean autoDismiss) {
        super(context, R.style.dialogNoBg);
        this.autoDismiss = autoDismiss;
        this.context = context;
    }

    public LoadingDialog(Context context, long timeOut) {
        super(context, R.style.dialogNoBg);
        this.autoDismiss = true;
        timeoutMillis = timeOut;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progres);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (autoDismiss) {
            // The timer ticks every second, but only onFinish acts, and the timer is not cancelled
            // when the dialog is dismissed earlier.
            CountDownTimer countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (context == null) {
                        return;
                    }
                    // The context must be an Activity whenever autoDismiss is on, since it is cast
                    // here.
                    Activity activity = (Activity) context;
                    // Dismissing is skipped once the activity is finishing or destroyed.
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        dismiss();
                    }
                }
            };
            countDownTimer.start();
        }
    }
}
