/*
 * Edits the stored height with a text field and minus and plus buttons, and writes it back only on
 * save. The float field height mirrors the text. Typing updates it through a TextWatcher, and the
 * buttons change it and rewrite the text. The Done key only closes the keyboard, and cancel leaves
 * the stored height unchanged.
 */
package com.calvevia.step.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.step.R;
import com.prirato.strategy.base.step.StepDatabaseHelper;

public class HeightModifyDialog extends BaseDialog {
    @BindView(R.id.et_step)
    EditText etHeight;
    /**
     * Working value shown in etHeight; 0 stands for empty or unreadable input.
     */
    private float height;

    public HeightModifyDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        height = StepDatabaseHelper.getInstance(getContext()).getHeight();
        // Runs before the watcher is added, so height keeps the exact stored value instead of
        // being re-read from the formatted text.
        showHeight(height);
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // Clearing the field or typing text that does not parse gives 0, and save would
                // store that 0 as is.
                if (TextUtils.isEmpty(content)) {
                    height = 0;
                    return;
                }
                try {
                    height = Float.parseFloat(content);
                } catch (Exception e) {
                    height = 0;
                }
            }
        });
        etHeight.setOnEditorActionListener((v, actionId, event) -> {
            return HeightModifyDialog.this.onEditorAction(v, actionId, event);
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done only drops focus and hides the keyboard; returning true consumes it, while other
        // actions fall through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            etHeight.clearFocus();
            if (etHeight.getParent() != null) {
                etHeight.getParent().clearChildFocus(etHeight);
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    private void showHeight(float height) {
        String format = getContext().getString(R.string.float0_format);
        etHeight.setText(String.format(format, height));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editheightdialog_layout;
    }

    @Override
    protected boolean isSoftKeyboardListenerEnabled() {
        return true;
    }

    @OnClick({R.id.iv_cut, R.id.plus, R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_cut) {
            // The buttons step by 1 and clamp to 0..9999; for example 0.5 minus 1 gives -0.5,
            // which becomes 0. Typed values do not pass through this clamp.
            height = height - 1;
            if (height < 0) height = 0;
            // From here on showHeight fires the watcher, so height is re-parsed from the formatted
            // text.
            showHeight(height);
        } else if (id == R.id.plus) {
            height = height + 1;
            if (height > 9999) height = 9999;
            showHeight(height);
        } else if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_save) {
            StepDatabaseHelper.getInstance(getContext()).setHeight(height);
            dismiss();
        }
    }
}
