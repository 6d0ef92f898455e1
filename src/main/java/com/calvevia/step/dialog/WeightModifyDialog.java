/*
 * Lets the user edit a stored weight. initView reads the weight from StepDatabaseHelper and shows
 * it in the EditText; after that, the field weight follows every text edit and every minus or plus
 * tap. Only the save button writes weight back to the database, while cancel just dismisses and
 * the edits are lost. ButterKnife.bind has to run first in initView because etWeight is null until
 * then.
 */
package com.calvevia.step.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.step.R;
import com.prirato.strategy.base.step.StepDatabaseHelper;

public class WeightModifyDialog extends BaseDialog {
    /**
     * 体重
     */
    private float weight;
    /**
     * Found by the et_step id in editweightdialog_layout.
     */
    @BindView(R.id.et_step)
    EditText etWeight;

    public WeightModifyDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        weight = StepDatabaseHelper.getInstance(getContext()).getWeight();
        // The watcher is added after this call, so this first setText does not reparse weight;
        // later showWeight calls do pass through it, and weight then becomes whatever the
        // formatted text parses to.
        showWeight(weight);

        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank text gives 0, and so does text Float.parseFloat rejects, for example "7a";
                // "72.5" gives 72.5. Typed values are not clamped, so "-5" gives -5.
                String string = editable.toString().trim();
                if(TextUtils.isEmpty(string)){
                    weight = 0;
                }
                else{
                    try {
                        weight = Float.parseFloat(string);
                    }catch (Exception e){
                        weight = 0;
                    }
                }
            }
        });
        etWeight.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the Done action is consumed here; returning false for any other action leaves
            // its default handling in place.
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                etWeight.clearFocus();
                if(etWeight.getParent() != null)
                    etWeight.getParent().clearChildFocus(etWeight);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, and in that case the keyboard is left as it
                // is.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                return true;
            }
            return false;
        });
    }

    private void showWeight(float weight){
        etWeight.setText(String.format(getContext().getString(R.string.float0_format),weight));
    }

    @Override
    protected boolean isSoftKeyboardListenerEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editweightdialog_layout;
    }

    @OnClick({R.id.iv_cut, R.id.plus, R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        int vid = view.getId();
        if (vid == R.id.iv_cut) {
            // Steps down by 1 but not below 0: 3.5 becomes 2.5, and 0.5 becomes 0.
            weight = Math.max(0,weight - 1);

            showWeight(weight);
        } else if (vid == R.id.plus) {
            // Steps up by 1 but no higher than 999999: 999998.5 becomes 999999.
            weight = Math.min(999999,weight + 1);

            showWeight(weight);
        } else if (vid == R.id.btn_cancel) {
            dismiss();
        } else if (vid == R.id.btn_save) {
            // Saves the field as it stands, whether it last came from typing or from the buttons.
            StepDatabaseHelper.getInstance(getContext()).setWeight(weight);
            dismiss();
        }
    }
}
