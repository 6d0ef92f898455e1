/*
 * Shows a centered two-choice gender dialog whose state starts from the stored value. The
 * constructor builds everything at once. It inflates the layout, binds the views, sizes the
 * window, then loads the stored value and paints it. Afterwards each radio tap only flips the flag
 * and repaints.
 */
package com.calvevia.step.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.step.R;
import com.prirato.strategy.base.step.StepDatabaseHelper;

/**
 * Two-option chooser backed by isMale(). The choice is held in maleChecked and written only
 * when the set button is tapped.
 */
public class GenderModifyDialog extends Dialog {


    @BindView(R.id.english)
    TextView maleTv;
    @BindView(R.id.english_btn)
    RadioButton maleBtn;
    @BindView(R.id.yn)
    TextView femaleTv;
    @BindView(R.id.yn_btn)
    RadioButton femaleBtn;

    private Context context;
    /**
     * True for the male option; every change goes through updateColors so the labels and buttons
     * match it.
     */
    private boolean maleChecked;

    public GenderModifyDialog(Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        View view = View.inflate(context, getLayoutId(), null);
        // Binding must come before initViews and updateColors, which use the bound fields; a
        // layout missing any bound id makes the bind throw.
        ButterKnife.bind(this, view);
        this.context = context;
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog takes 90% of the screen width, so a 1080 px wide screen gives 972 px.
        params.width = (int) (metrics.widthPixels * 0.9f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        initViews();
        updateColors();
    }

    private int getLayoutId() {
        return R.layout.dialog_genderchoose_layout;
    }

    private void initViews() {
        // Seeds the selection from storage, so reopening the dialog shows what was last saved.
        maleChecked = StepDatabaseHelper.getInstance(getContext()).isMale();
        maleBtn.setChecked(maleChecked);
        femaleBtn.setChecked(!maleChecked);
        // Each button only sets the flag; updateColors then checks one button and unchecks the
        // other, so exactly one stays checked.
        maleBtn.setOnClickListener(view -> {
            selectMale(view);
        });
        femaleBtn.setOnClickListener(view -> {
            selectFemale(view);
        });
    }

    private void selectMale(View v) {
        maleChecked = true;
        updateColors();
    }

    private void selectFemale(View v) {
        maleChecked = false;
        updateColors();
    }

    @OnClick({R.id.cancel, R.id.set})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.set) {
            // Only this branch writes to storage; cancel drops any change made to maleChecked.
            StepDatabaseHelper.getInstance(getContext()).setMale(maleChecked);
            dismiss();
        }
    }

    private void updateColors() {
        // The selected label gets the bg_green color and the other a fixed gray.
        maleTv.setTextColor(maleChecked ? context.getResources().getColor(R.color.bg_green) : Color.parseColor("#8D8D8D"));
        femaleTv.setTextColor(!maleChecked ? context.getResources().getColor(R.color.bg_green) : Color.parseColor("#8D8D8D"));
        maleBtn.setChecked(maleChecked);
        femaleBtn.setChecked(!maleChecked);

    }

}
