package com.calvevia.reward.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvevia.baselib.act.BFragment;
import com.calvevia.reward.R;
import com.calvevia.reward.activity.GKActivity;
import com.calvevia.reward.activity.ZPActivity;
import com.calvevia.reward.tigermachine.activity.TMDActivity;
import com.prirato.strategy.base.analytics2.c;
import com.prirato.strategy.base.helper.b;

/**
 * 首页 Fragment
 */
public class RewardCoinHomeFragment extends BFragment {

    @BindView(R.id.step_competition_count)
    TextView stepCompetitionCountTv;
    @BindView(R.id.spinner_count)
    TextView spinnerCountTv;
    @BindView(R.id.scratch_count)
    TextView scratchCountTv;

    @Override
    protected int initLayout() {
        return R.layout.home_earn_fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
    }

    /**
     * b() is called before the counters are read from c(), d() and e(). Counters refresh on both
     * onResume and onMyResume.
     */
    private void updateUserInfo() {
        b.b();
        stepCompetitionCountTv.setText(b.c());
        spinnerCountTv.setText(b.d());
        scratchCountTv.setText(b.e());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        updateUserInfo();
    }

    /**
     * The view binding routes only ct_step_competition, ct_spinner and ct_wheel here; other ids do
     * nothing.
     */
    @OnClick
    public void onViewClick(View v) {
        if (v.getId() == R.id.ct_step_competition) {
            c.a().a("tiger_machine_banner_click");
            startActivity(new Intent(getActivity(), TMDActivity.class));
        } else if (v.getId() == R.id.ct_spinner) {
            c.a().a("spinner_banner_click");
            startActivity(new Intent(getActivity(), ZPActivity.class));
        } else if (v.getId() == R.id.ct_wheel) {
            c.a().a("scratch_card_banner_click");
            startActivity(new Intent(getActivity(), GKActivity.class));
        }
    }
}
