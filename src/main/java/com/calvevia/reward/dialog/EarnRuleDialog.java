package com.calvevia.reward.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.reward.R;
import com.prirato.strategy.base.helper.c;
import com.prirato.strategy.base.helper.e;
import com.prirato.strategy.base.cd.b;

/**
 * Rule dialog that closes on back, on a touch outside, or on a tap on bg_view.
 */
public class EarnRuleDialog extends BaseDialog {

    public EarnRuleDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        view.findViewById(R.id.bg_view).setOnClickListener(this::onBgClick);
        TextView tvRule = findViewById(R.id.tv_rule);
        Resources resources = view.getResources();
        String ruleText = resources.getString(R.string.about_point_des);
        String country = b.d();
        // about_point_des must take two format arguments. Both come from helpers keyed by the
        // country that b.d() returns.
        ruleText = String.format(ruleText, e.a(country, c.b(country)), c.c(country));
        tvRule.setText(ruleText);
    }

    private void onBgClick(View view) {
        dismiss();
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.earnrule_dialog;
    }
}
