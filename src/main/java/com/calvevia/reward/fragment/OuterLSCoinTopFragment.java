package com.calvevia.reward.fragment;

import android.view.View;

import butterknife.OnClick;

import com.calvevia.baselib.act.BFragment;
import com.calvevia.reward.R;
import com.prirato.strategy.base.config2.a_2;
import com.prirato.strategy.base.analytics2.c;

/**
 * Lock-screen top panel whose spinner, scratch and tiger entries close the host activity and open
 * the matching screen.
 */
public class OuterLSCoinTopFragment extends BFragment {

    public OuterLSCoinTopFragment() {
    }

    @Override
    protected int initLayout() {
        return R.layout.lockscreen_top_earn_fragment;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {

    }

    @OnClick
    public void onViewClick(View v) {
        int id = v.getId();
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().finish();
            // This is the default target, so any id other than scratch or tiger opens
            // DailyTurntableActivity.
            String launchActivity = "/earnmoney/DailyTurntableActivity";
            if (id == R.id.go_spinner) {
                c.a().a("lockscreen_spinner_icon_click");
            } else if (id == R.id.go_scratch) {
                launchActivity = "/earnmoney/ScratchCardActivity";
                c.a().a("lockscreen_scratch_icon_click");
            } else if (id == R.id.go_tiger) {
                launchActivity = "/earnmoney/TigerMachineActivity";
                c.a().a("lockscreen_tiger_icon_click");
            }
            // With the flag set, splash gets the target in jump_to_act. Otherwise main is opened
            // first with the target on top, and only the target gets is_fromout.
            if (a_2.a().c("lock_screen_launch_splash")) {
                com.prirato.strategy.base.p.a_2.a().a("/app/SplashActivity").withBoolean("is_fromout", true).withString("jump_to_act", launchActivity).navigation();
            } else {
                com.prirato.strategy.base.p.a_2.a().a("/app/MainActivity").navigation();
                com.prirato.strategy.base.p.a_2.a().a(launchActivity).withBoolean("is_fromout", true).navigation();
            }
        }
    }
}
