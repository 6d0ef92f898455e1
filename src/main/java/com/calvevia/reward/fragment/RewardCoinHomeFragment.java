/*
 * Shows the home earn screen. Three participant counts are refreshed through ParticipantCounter on
 * each resume. Three cards log an analytics event and then open the matching game activity. Its
 * view fields and click listeners are set by RewardCoinHomeFragment_ViewBinding.
 */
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
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.helper.ParticipantCounter;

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
     * refresh() is called before the counters are read. Counters refresh on both onResume and
     * onMyResume.
     */
    private void updateUserInfo() {
        ParticipantCounter.refresh();
        stepCompetitionCountTv.setText(ParticipantCounter.getStepCompetitionCount());
        spinnerCountTv.setText(ParticipantCounter.getSpinnerCount());
        scratchCountTv.setText(ParticipantCounter.getScratchCount());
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
     * ct_wheel opens GKActivity and logs scratch_card_banner_click, the same pair
     * RewardCoinFragment uses for go_scratch. Any other id does nothing.
     */
    @OnClick({R.id.ct_step_competition, R.id.ct_spinner, R.id.ct_wheel})
    public void onViewClick(View v) {
        if (v.getId() == R.id.ct_step_competition) {
            AnalyticsManager.getInstance().trackEvent("tiger_machine_banner_click");
            startActivity(new Intent(getActivity(), TMDActivity.class));
        } else if (v.getId() == R.id.ct_spinner) {
            AnalyticsManager.getInstance().trackEvent("spinner_banner_click");
            startActivity(new Intent(getActivity(), ZPActivity.class));
        } else if (v.getId() == R.id.ct_wheel) {
            AnalyticsManager.getInstance().trackEvent("scratch_card_banner_click");
            startActivity(new Intent(getActivity(), GKActivity.class));
        }
    }
}
