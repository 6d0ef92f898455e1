/*
 * Shows a cancelable rule dialog whose text is the about_point_des string, filled with a coin
 * amount and a currency unit that both depend on the user's country code. The text is built once
 * in initView. Pressing back, tapping outside the window, or tapping the bg_view background all
 * close the dialog.
 */
package com.calvevia.reward.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.reward.R;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.helper.CountryHelper;

public class EarnRuleDialog extends BaseDialog {

    public EarnRuleDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // bg_view sits inside the dialog's own layout, so setCanceledOnTouchOutside does not cover
        // it; onBgClick gives it the same closing behaviour.
        view.findViewById(R.id.bg_view).setOnClickListener(this::onBgClick);
        TextView tvRule = findViewById(R.id.tv_rule);
        Resources resources = view.getResources();
        String ruleText = resources.getString(R.string.about_point_des);
        // The same country code feeds both format arguments, so the amount and the unit always
        // refer to one country.
        String country = UserInfoStore.getCountryCode();
        // about_point_des must take two format arguments. Both come from helpers keyed by the
        // user's country.
        ruleText = String.format(ruleText, CountryHelper.formatCoins(country, CountryHelper.getUnitRatio(country)), CountryHelper.getCurrencyUnit(country));
        tvRule.setText(ruleText);
    }

    private void onBgClick(View view) {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.earnrule_dialog;
    }
}
