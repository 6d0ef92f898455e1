/*
 * Screen for setting step length: an editable number, minus and plus buttons, and a switch that
 * derives the length from the stored height. There is no save step, because the text watcher, the
 * buttons and the switch each update curStepLength and write it straight to StepDatabaseHelper.
 * Turning the switch on recomputes the length from height, and pressing minus or plus turns it
 * off. A native ad is loaded into adContainer during setup.
 */
package com.calvevia.step.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.step.R;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.safedk.android.utils.Logger;

public class StepSizeFillAct extends BActivity {

    /**
     * Upper bound applied on load and after minus or plus; typed text is stored as parsed, without
     * this clamp.
     */
    private static final int ET_MAX_LENGTH = 9999;

    @BindView(R.id.et_step)
    EditText etStep;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.switch_auto)
    Switch switchAuto;

    @BindView(R.id.ad_container)
    ViewGroup adContainer;

    private float curStepLength;
    private boolean stepLengthAuto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_length_choose;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, StepSizeFillAct.class);
        startActivityLogged(context, intent);
    }

    @Override
    protected void initview() {
        setSoftKeyboardListener(true);
        // Binding must happen before any of the annotated view fields are used below.
        ButterKnife.bind(this);
        stepLengthAuto = StepDatabaseHelper.getInstance(this).isStepLengthAuto();
        // With auto on, the stored length is ignored and recomputed from height.
        curStepLength = stepLengthAuto ? StepDatabaseHelper.getInstance(this).calcStepLengthFromHeight() : StepDatabaseHelper.getInstance(this).getStepLength();
        curStepLength = Math.min(curStepLength, ET_MAX_LENGTH);
        // %.0f shows a whole number, so 68.6 is shown as 69.
        etStep.setText(String.format("%.0f", curStepLength));
        // Because the watcher is added after the initial setText, loading the screen does not
        // write back to the database.
        etStep.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String curNewString = s.toString().trim();
                // Empty or unparsable input stores 0; for example "7a" fails to parse and becomes
                // 0.
                if (TextUtils.isEmpty(curNewString)) {
                    curStepLength = 0;
                } else {
                    try {
                        curStepLength = Float.parseFloat(curNewString);
                    } catch (Exception e) {
                        curStepLength = 0;
                    }
                }
                StepDatabaseHelper.getInstance(StepSizeFillAct.this).setStepLength(curStepLength);
            }
        });

        // On Done, focus is cleared and the keyboard hidden; returning true consumes the action,
        // so the default handling does not run.
        etStep.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                etStep.clearFocus();
                if (etStep.getParent() != null) {
                    etStep.getParent().clearChildFocus(etStep);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
            return false;
        });

        float height = StepDatabaseHelper.getInstance(this).getHeight();
        tvHint.setText(String.format(getString(R.string.step_length_height_hint), height));

        switchAuto.setChecked(stepLengthAuto);
        switchAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            StepDatabaseHelper.getInstance(StepSizeFillAct.this).setStepLengthAuto(isChecked);
            stepLengthAuto = isChecked;
            // setText runs the watcher synchronously, which replaces curStepLength with the parsed
            // whole number (68.6 becomes 69) before the line after this block stores it.
            if (isChecked) {
                curStepLength = StepDatabaseHelper.getInstance(StepSizeFillAct.this).calcStepLengthFromHeight();
                etStep.setText(String.format("%.0f", curStepLength));
            }
            // When the switch is turned off, the current value is kept and stored as a manual
            // length.
            StepDatabaseHelper.getInstance(StepSizeFillAct.this).setStepLength(curStepLength);
        });

        String adUnitId = FeatureFlags.isEnabled() ? ApiKeys.getDefaultKeyOne() : ApiKeys.getGroupOneKeyPlain();
        AdManager.showNativeAd(this, adContainer, adUnitId, R.layout.ad_fl_layout_for_tab_banner, null);
    }

    @Override
    protected void initdata() {

    }

    @OnClick({R.id.iv_cut, R.id.plus})
    public void onPlusOrCutClicked(View view) {
        // The single handler tells minus from plus by view id.
        boolean clickCut = view.getId() == R.id.iv_cut;
        if (clickCut) {
            curStepLength -= 1;
        } else {
            curStepLength += 1;
        }
        // Steps by one and then clamps to 0..9999; for example 0 minus 1 gives 0.
        curStepLength = Math.max(curStepLength, 0);
        curStepLength = Math.min(curStepLength, ET_MAX_LENGTH);

        if (stepLengthAuto) {
            StepDatabaseHelper.getInstance(StepSizeFillAct.this).setStepLengthAuto(false);
            // setChecked fires the switch listener, which also stores auto off and the current
            // length.
            switchAuto.setChecked(false);
            stepLengthAuto = false;
        }

        // This setText fires the watcher as well, which stores the same whole number again.
        etStep.setText(String.format("%.0f", curStepLength));
        StepDatabaseHelper.getInstance(StepSizeFillAct.this).setStepLength(curStepLength);
    }


    @OnClick(R.id.back_iv)
    public void onBackClicked() {
        this.finish();
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
