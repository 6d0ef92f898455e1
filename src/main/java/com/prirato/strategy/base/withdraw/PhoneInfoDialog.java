package com.prirato.strategy.base.withdraw;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.reward.R;

/**
 * 手机充值提现信息输入弹窗
 */
public class PhoneInfoDialog extends BaseDialog {
    /**
     * Until the first text change the button has no click listener, and its look comes from the
     * layout.
     */
    private EditText firstInput;
    private EditText secondInput;
    private TextView confirmButton = null;
    private FillInfoListener listener;

    public PhoneInfoDialog(Context context) {
        super(context);
    }

    /**
     * Set before showing; the close and confirm handlers read this field when clicked.
     */
    public PhoneInfoDialog setListener(FillInfoListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.commontel_fillinfo_dialog;
    }

    /**
     * The TextWatcher local named listener shadows the field only inside this method;
     * updateConfirmState uses the field.
     */
    @Override
    protected void initView(View dialogView) {
        // 初始化关闭按钮
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (null != listener) {
                    listener.onClose();
                }
            }
        });
        // 初始化确认按钮
        confirmButton = findViewById(R.id.tv_btn);
        // 初始化两个输入框，但都没有设置提示值
        firstInput = findViewById(R.id.et_1);
        secondInput = findViewById(R.id.et_2);
        // 输入事件的监听
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }
        };
        // Both fields share one watcher, so any edit re-checks both.
        firstInput.addTextChangedListener(listener);
        secondInput.addTextChangedListener(listener);
    }

    /**
     * Re-runs after every edit in either field, so confirm works only while both are non-empty.
     */
    private void updateConfirmState() {
        boolean allFilled = firstInput.getText() != null && !TextUtils.isEmpty(firstInput.getText().toString())
                && secondInput.getText() != null && !TextUtils.isEmpty(secondInput.getText().toString());
        // The dimmed alpha is the only visual sign that confirm is inactive.
        confirmButton.setAlpha(allFilled ? 1.0f : 0.5f);
        if (allFilled) {
            // Dismisses before calling onConfirm, so the listener sees the dialog already closed.
            confirmButton.setOnClickListener((View v) -> {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });
        } else {
            confirmButton.setOnClickListener(null);
        }
    }
}
