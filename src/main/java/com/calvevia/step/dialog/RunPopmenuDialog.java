/*
 * Pop-up menu for the step screen with four entries and a background area. Each entry tap goes to
 * an OnPopmenuListener, while a tap on the background closes the menu. The layout is picked in
 * onCreate from FeatureFlags and then bound, so both layouts must contain all five ids the binder
 * requires.
 */
package com.calvevia.step.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.step.R;

public class RunPopmenuDialog extends Dialog {


    private OnPopmenuListener listener;

    public RunPopmenuDialog(Context context) {
        this(context, 0);
    }

    public RunPopmenuDialog(Context context, int theme) {
        super(context, R.style.dialog_step_funcs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removes the dimmed backdrop behind this window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.onCreate(savedInstanceState);
        int layoutId = R.layout.stepfunsdialog_layout;
        // With the flag on, the clean variant of the menu layout is used instead.
        if (FeatureFlags.isEnabled()) {
            layoutId = R.layout.stepfunsdialog_clean_layout;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Back and taps outside the window also close the menu, in addition to the bg view.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.btn_funcs, R.id.edit_goals, R.id.reset, R.id.introduction, R.id.bg})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_funcs) {
            // Menu entries do not close the menu themselves; the listener decides, and with no
            // listener set the tap is ignored.
            if (listener != null) {
                listener.onFuncsClick();
            }
        } else if (id == R.id.edit_goals) {
            if (listener != null) {
                listener.onEditGoalsClick();
            }
        } else if (id == R.id.reset) {
            if (listener != null) {
                listener.onResetClick();
            }
        } else if (id == R.id.introduction) {
            if (listener != null) {
                listener.onIntroductionClick();
            }
        } else if (id == R.id.bg) {
            dismiss();
        }
    }


    /**
     * Returns this for chaining after the constructor.
     */
    public RunPopmenuDialog setPopmenuListener(OnPopmenuListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnPopmenuListener {
        void onFuncsClick();

        void onEditGoalsClick();

        void onResetClick();

        void onIntroductionClick();
    }
}
