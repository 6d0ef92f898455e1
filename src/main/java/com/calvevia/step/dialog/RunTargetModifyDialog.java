/*
 * Lets the user pick a daily step goal from seven presets or type a custom number, and reports the
 * result through OnTargetSelectedListener. Eight option views share one selected index.
 * selectIndex keeps their selected state, the custom field's visibility and the pencil icon on the
 * custom option in step with that index. Save turns the index into a number, either from
 * goalValues or by parsing the field, and hands it to the listener. Neither cancel nor save
 * dismisses the dialog or stores anything, so the caller must do both.
 */
package com.calvevia.step.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.step.R;

public class RunTargetModifyDialog extends BaseDialog {

    /**
     * Preset goals, matched by position to tv_1..tv_7, so an index into this array is also an
     * index into tvSteps.
     */
    private final int[] goalValues = {2000, 4000, 6000, 8000, 10000, 15000, 20000};

    @BindView(R.id.et_custom)
    EditText etCustom;
    @BindViews({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7,
            R.id.tv_custom})
    TextView[] tvSteps;
    private OnTargetSelectedListener listener;
    /**
     * -1 means nothing is selected yet, so the first selectIndex(0) call gets past the same-index
     * check.
     */
    private int selectedIndex = -1;
    private Context context;

    public RunTargetModifyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The last entry is the custom option, so it gets no preset value
        for (int i = 0; i < tvSteps.length - 1; i++) {
            tvSteps[i].setText("" + goalValues[i]);
        }
        // Starts on the first option, 2000 steps.
        selectIndex(0);
        etCustom.setOnEditorActionListener((v, actionId, event) -> {
            return RunTargetModifyDialog.this.onEditorAction(v, actionId, event);
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done only hides the keyboard; the custom number is read on save, not here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            etCustom.clearFocus();
            if (etCustom.getParent() != null) {
                etCustom.getParent().clearChildFocus(etCustom);
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editstepgoalsdialog_layout;
    }

    private void selectIndex(int index) {
        // Re-tapping the current option does no work.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tvSteps.length; i++) {
            tvSteps[i].setSelected(index == i);
        }

        boolean isCustomEnabled = isCustomIndex(selectedIndex);
        // INVISIBLE rather than GONE keeps the field's space reserved in the layout.
        etCustom.setVisibility(isCustomEnabled ? View.VISIBLE : View.INVISIBLE);
        // The pencil drawable shows on the custom option only while it is not selected; index 7
        // here must match isCustomIndex.
        tvSteps[7].setCompoundDrawablesWithIntrinsicBounds(null, null, isCustomEnabled ? null : getContext().getResources().getDrawable(R.drawable.edit_goals), null);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5,
            R.id.tv_6, R.id.tv_7, R.id.tv_custom})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.btn_save) {
            int goal;
            if (isCustomIndex(selectedIndex)) {
                // Empty or unreadable custom input shows a toast and keeps the dialog open without
                // calling the listener.
                if (TextUtils.isEmpty(etCustom.getText().toString())) {
                    ToastUtils.showShortToast(context.getString(R.string.please_enter_correct_number));
                    return;
                } else {
                    try {
                        // parseInt accepts only an optional sign and digits: "12000" gives 12000,
                        // while "12,000" or "12k" throw and show the toast. Values such as 0 or
                        // negative numbers pass through as parsed.
                        goal = Integer.parseInt(etCustom.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showShortToast(context.getString(R.string.please_enter_correct_number));
                        return;
                    }
                }
            } else {
                // For a preset, selectedIndex 4 gives goalValues[4] = 10000.
                goal = goalValues[selectedIndex];
            }
            // With no listener, save computes the goal and then drops it.
            if (listener != null) {
                listener.onSave(goal);
            }
        } else if (id == R.id.tv_1) {
            // tv_1..tv_7 map to indices 0..6, and tv_custom maps to 7.
            selectIndex(0);
        } else if (id == R.id.tv_2) {
            selectIndex(1);
        } else if (id == R.id.tv_3) {
            selectIndex(2);
        } else if (id == R.id.tv_4) {
            selectIndex(3);
        } else if (id == R.id.tv_5) {
            selectIndex(4);
        } else if (id == R.id.tv_6) {
            selectIndex(5);
        } else if (id == R.id.tv_7) {
            selectIndex(6);
        } else if (id == R.id.tv_custom) {
            selectIndex(7);
        }
    }


    public RunTargetModifyDialog setGoalListener(OnTargetSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    // Index 7 is the custom-entry option
    private boolean isCustomIndex(int index) {
        return index == 7;
    }

    @Override
    protected boolean isSoftKeyboardListenerEnabled() {
        return true;
    }

    public interface OnTargetSelectedListener {
        void onCancel();

        void onSave(int goal);
    }
}
