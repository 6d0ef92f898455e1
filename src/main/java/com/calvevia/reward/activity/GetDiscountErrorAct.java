/*
 * Shows a notice that the user lacks enough points for a coupon. launch records an analytics event
 * with the coupon description and starts the activity with that description as an extra. initview
 * reads it back, wires the back and action buttons and fills the ad container with a native ad.
 * Both buttons log their own event carrying the description and close the screen.
 */
package com.calvevia.reward.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.view.ClickAbleTextView;
import com.calvevia.reward.R;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

public class GetDiscountErrorAct extends BActivity implements View.OnClickListener {
    private String couponsDesc;
    /**
     * Extra key shared by launch, which writes it, and initview, which reads it.
     */
    private static final String COUPONS_DESC = "COUPONS_DESC";

    private ImageView back;
    private ClickAbleTextView llBt;
    private FrameLayout adContainer;

    /**
     * The show event is logged before the activity starts, and it carries the same description
     * that is passed as the extra.
     */
    public static void launch(Context context, String couponsDesc) {
        Intent intent = new Intent(context, GetDiscountErrorAct.class);
        intent.putExtra(COUPONS_DESC, couponsDesc);

        HashMap<String, String> param = new HashMap<>();
        param.put("couponsDesc", couponsDesc);
        AnalyticsManager.getInstance().trackEventWithParams("coupons_show_not_enough_hint_dialog", param);

        safeStartActivity(context, intent);
    }

    @Override
    protected void initview() {
        // The description is null if the activity was started without this extra.
        couponsDesc = getIntent().getStringExtra(COUPONS_DESC);
        back = findViewById(R.id.back);
        llBt = findViewById(R.id.ll_bt);
        adContainer = findViewById(R.id.ad_container);

        back.setOnClickListener(this);
        llBt.setOnClickListener(this);

        // Loads a native ad into adContainer with the given item layout; the last argument is
        // passed as null.
        AdManager.showNativeAd(this, adContainer, ApiKeys.getGroupOneKeyPlain(), R.layout.ad_fl_layout_for_tab_banner, null);
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons_ex_hint_not_enough_points;
    }

    /**
     * Tracker.onClick records the click first. Both branches end with finish and differ only in
     * the event name logged.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.back) {
            HashMap<String, String> param = new HashMap<>();
            param.put("couponsDesc", couponsDesc);
            AnalyticsManager.getInstance().trackEventWithParams("coupons_not_enough_hint_dialog_cancel", param);
            finish();
        } else if (v.getId() == R.id.ll_bt) {
            HashMap<String, String> param = new HashMap<>();
            param.put("couponsDesc", couponsDesc);
            AnalyticsManager.getInstance().trackEventWithParams("coupons_not_enough_hint_dialog_earn_more", param);
            finish();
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
