/*
 * Shows a coupon success screen that collects a name and an email. launch logs a show event and
 * starts the activity with the coupon description as an extra, and initview reads it back, wires
 * the buttons and loads a native ad. Submitting requires both fields to be non-empty after
 * trimming; otherwise a toast is shown and the screen stays open. A valid submit logs the name,
 * email and description as event parameters and closes, and back logs a cancel event and closes.
 */
package com.calvevia.reward.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.baselib.view.ClickAbleTextView;
import com.calvevia.reward.R;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

public class GetDiscountOKAct extends BActivity implements View.OnClickListener {
    /**
     * Starts empty, but initview replaces it with the extra, which is null if the activity was
     * started without it.
     */
    private String couponsDesc = "";
    private static final String COUPONS_DESC = "COUPONS_DESC";

    private ImageView back;
    private ClickAbleTextView llBt;
    private FrameLayout adContainer;
    private EditText etName;
    private EditText etMail;

    /**
     * Logs the show event before building the intent, so the event records the same description
     * that the activity receives.
     */
    public static void launch(Context context, String couponsDesc) {
        HashMap<String, String> param = new HashMap<>();
        param.put("couponsDesc", couponsDesc);
        AnalyticsManager.getInstance().trackEventWithParams("coupons_show_success_hint_dialog", param);

        Intent intent = new Intent(context, GetDiscountOKAct.class);
        intent.putExtra(COUPONS_DESC, couponsDesc);
        safeStartActivity(context, intent);
    }

    @Override
    protected void initview() {
        couponsDesc = getIntent().getStringExtra(COUPONS_DESC);
        back = findViewById(R.id.back);
        etName = findViewById(R.id.et_name);
        etMail = findViewById(R.id.et_mail);
        llBt = findViewById(R.id.ll_bt);
        adContainer = findViewById(R.id.ad_container);
        back.setOnClickListener(this);
        llBt.setOnClickListener(this);

        AdManager.showNativeAd(this, adContainer, ApiKeys.getGroupOneKeyPlain(), R.layout.ad_fl_layout_for_tab_banner, null);
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons_ex_hint_success;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.back) {
            HashMap<String, String> param = new HashMap<>();
            param.put("couponsDesc", couponsDesc);
            AnalyticsManager.getInstance().trackEventWithParams("coupons_success_hint_dialog_cancel", param);
            finish();
        } else if (v.getId() == R.id.ll_bt) {
            // Trimming makes input that is only whitespace count as empty; for example "  "
            // becomes "" and triggers the toast.
            String name = etName.getText().toString().trim();
            String mail = etMail.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mail)) {
                ToastUtils.showShortToast(getString(R.string.coupons_edit_empty_hint));
            } else {
                // The entered values go only into these analytics parameters; nothing else in this
                // class keeps them after finish.
                HashMap<String, String> param = new HashMap<>();
                param.put("name", name);
                param.put("email", mail);
                param.put("couponsDesc", couponsDesc);
                AnalyticsManager.getInstance().trackEventWithParams("coupons_success_hint_dialog_submit", param);
                finish();
            }
        }
    }

    // logs the call and starts the activity unless the intent is null
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
