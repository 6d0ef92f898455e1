/*
 * Non-cancelable gift dialog that shows a reward amount in two formatted strings and pulses its
 * claim button. The constructor inflates, binds, logs a show event and wires both buttons. Claim
 * and cancel each notify the listener and then dismiss.
 */
package com.calvevia.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevia.main.R2;
import com.calvevia.reward.R;
import com.prirato.strategy.base.analytics.AnalyticsManager;

public class NewComerAwardDialog extends Dialog {

    @BindView(R2.id.get_new_user_gift)
    TextView goNow;
    @BindView(R2.id.coin)
    TextView coin;
    private ScaleAnimation pulseAnimation;
    private Context context;
    private int rewardAmount;
    private NewComerAwardDialogListener listener;
    private boolean autoPlay;

    /**
     * Must be called before either button is tapped, because both handlers call the listener
     * without a null check.
     */
    public void setListener(NewComerAwardDialogListener listener) {
        this.listener = listener;
    }

    public NewComerAwardDialog(Context context, boolean autoPlay, int rewardAmount) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        this.rewardAmount = rewardAmount;
        this.autoPlay = autoPlay;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, getLayoutId(), null);
        ButterKnife.bind(this, view);
        this.context = context;
        setContentView(view);
        // Logged in the constructor, so the event counts every created dialog, even when
        // showIfAlive later declines to show it.
        AnalyticsManager.getInstance().trackEvent("new_user_gift_dialog_show");
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        prepareContent();
        updateContent();
    }

    private int getLayoutId() {
        return R.layout.dialog_new_user_gift;
    }

    private void prepareContent() {

    }

    private void updateContent() {
        coin.setText(String.format(context.getString(R.string.new_user_points_format), rewardAmount));
        // Reads again the view that the binding already assigned to goNow.
        goNow = findViewById(R.id.get_new_user_gift);
        goNow.setText(String.format(context.getString(R.string.new_user_btn_text_format), rewardAmount));
        if (goNow != null) {
            goNow.setOnClickListener(this::onGoClick);
            startPulse(goNow);
        }
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
    }

    private void onGoClick(View view) {
        listener.onClaimed();
        dismiss();
    }

    private void onCancelClick(View view) {
        listener.onCancelled();
        dismiss();
    }

    /**
     * Scales the view between 100% and 105% around its center, reversing every 300 ms without end.
     * One grow-and-shrink cycle therefore takes 600 ms.
     */
    private void startPulse(View view) {
        pulseAnimation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        pulseAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        pulseAnimation.setDuration(300);
        view.startAnimation(pulseAnimation);
    }

    public void showIfAlive(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        show();
    }

    /**
     * Both callbacks have empty defaults, so a subclass may override only one.
     */
    public abstract static class NewComerAwardDialogListener {
        public void onClaimed() {
        }

        public void onCancelled() {
        }
    }
}
