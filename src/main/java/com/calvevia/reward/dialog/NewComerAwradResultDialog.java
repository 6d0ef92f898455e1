/*
 * Shows a received amount as plain text with close and withdraw controls, both of which only
 * dismiss the dialog. All setup runs in the constructor, and showIfAlive just shows it when the
 * activity is alive. Back press and outside taps keep the default behavior.
 */
package com.calvevia.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevia.main.R2;
import com.calvevia.reward.R;

public class NewComerAwradResultDialog extends Dialog {
    @BindView(R2.id.coin)
    TextView coin;
    @BindView(R2.id.close)
    ImageView close;
    private int amount;

    public NewComerAwradResultDialog(Context context, int amount) {
        super(context, R.style.dialogNoBg);
        this.amount = amount;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, getLayoutId(), null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        prepareContent();
        updateContent();
    }

    private int getLayoutId() {
        return R.layout.dialog_new_user_gift_result;
    }

    private void prepareContent() {
    }

    private void updateContent() {
        // Concatenating with an empty string turns the int into its decimal text, so 300 becomes
        // "300".
        coin.setText("" + amount);
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.to_withdraw).setOnClickListener(this::onWithdrawClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Has the same effect as closing; no other work is done here.
     */
    private void onWithdrawClick(View view) {
        dismiss();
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
}
