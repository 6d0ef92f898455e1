/*
 * Shows a centered, content-sized dialog from the check_in_result layout whose close and ok
 * buttons both just dismiss it. Callers create it and then call showIfActivityAlive, which skips
 * showing for a null or finishing activity.
 */
package com.calvevia.reward.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.calvevia.reward.R;

public class CheckInResultDialog extends Dialog {

    public CheckInResultDialog(Context context) {
        super(context, R.style.dialogNoBg);
        setupView(context);
    }

    private void setupView(Context context) {
        // No parent is passed, so the root's layout params are dropped; the window size is set
        // explicitly below instead.
        View view = View.inflate(context, getLayoutRes(), null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);//设置弹窗居中
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT); //设置对话框的宽高
        initWindow();
        bindListeners();
    }

    private int getLayoutRes() {
        return R.layout.check_in_result;
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void bindListeners() {
        // findViewById works here only because setContentView has already run in setupView.
        findViewById(R.id.close).setOnClickListener(view -> onCloseClicked(view));
        findViewById(R.id.ok).setOnClickListener(view -> onOkClicked(view));
    }

    private void onOkClicked(View v) {
        dismiss();
    }


    private void initWindow() {
    }

    public void showIfActivityAlive(Activity activity) {
        if (activity == null) {
            return;
        }
        // Showing a dialog on a finishing activity can throw a BadTokenException, so the call is
        // skipped.
        if (activity.isFinishing()) {
            return;
        }
        this.show();
    }
}
