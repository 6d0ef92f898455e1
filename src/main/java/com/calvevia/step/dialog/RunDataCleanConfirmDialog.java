/*
 * Full-screen confirmation whose reset and cancel taps are handed to an OnConfirmListener. Content
 * is inflated and bound in onCreate, so the buttons exist only after the dialog is first created.
 * The dialog never dismisses itself; the listener has to.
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

import com.calvevia.step.R;

public class RunDataCleanConfirmDialog extends Dialog {

    private OnConfirmListener listener;

    public RunDataCleanConfirmDialog(Context context) {

        this(context, 0);
    }

    public RunDataCleanConfirmDialog(Context context, int theme) {
        super(context, R.style.dialogNoBg_dark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.resetstepconfirmdialog_layout, null);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // MATCH_PARENT in both directions makes the window fill the screen.
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.btn_reset, R.id.btn_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_reset) {
            // With no listener set, either tap does nothing and the dialog stays open.
            if (listener != null) {
                listener.onReset();
            }
        } else if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public RunDataCleanConfirmDialog setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnConfirmListener {
        /**
         * Called on the reset tap; any clearing of data is left to the implementer.
         */
        void onReset();

        void onCancel();

    }
}
