/*
 * Shows an error hint with a configurable OK label and an optional cancel button. The constructors
 * only store the texts and the flag. initView binds the views and applies them, and both buttons
 * simply close the dialog.
 */
package com.calvevia.reward.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.baselib.view.ClickAbleTextView;
import com.calvevia.main.R2;
import com.calvevia.reward.R;

public class PedometerAwardErrDialog extends BaseDialog {

    @BindView(R2.id.hint)
    TextView hint;

    @BindView(R2.id.btn_cancel)
    View btnCancel;

    @BindView(R2.id.btn_ok)
    ClickAbleTextView btnOk;

    private String okText;
    private String hintText;
    /**
     * Defaults to true, matching the three-argument constructor, which passes true.
     */
    private boolean cancelVisible = true;

    public PedometerAwardErrDialog(Context context, String okText, String hintText) {
        this(context, okText, hintText, true);
    }

    public PedometerAwardErrDialog(Context context, String okText, String hintText, boolean cancelVisible) {
        super(context);
        this.okText = okText;
        this.hintText = hintText;
        this.cancelVisible = cancelVisible;
    }

    @Override
    protected void initView(View view) {
        // Binding must come first, because hint, btnOk and btnCancel stay null until this call.
        ButterKnife.bind(this, view);

        hint.setText(hintText);
        btnOk.setText(okText);
        // GONE rather than INVISIBLE, so a hidden cancel button takes no space and the layout can
        // close the gap.
        btnCancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stepexerrordialog_layout;
    }

    /**
     * Both ids end in dismiss, so the cancel flag changes only what is shown, not what a tap does.
     */
    @OnClick({R2.id.btn_ok, R2.id.btn_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

}
