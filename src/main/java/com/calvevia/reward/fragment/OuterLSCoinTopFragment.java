/*
 * Lock-screen panel with three game icons. A tap finishes the host activity, logs which icon was
 * tapped and opens that icon's screen. A remote config flag chooses the route. With the flag on,
 * the target path goes to SplashActivity as jump_to_act. With it off, MainActivity opens first and
 * then the target screen. Nothing happens if the host is detached, finishing or destroyed.
 */
package com.calvevia.reward.fragment;

import android.view.View;

import butterknife.OnClick;

import com.calvevia.baselib.act.BFragment;
import com.calvevia.reward.R;
import com.calvevia.main.R2;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.router.Router;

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

    @OnClick({R2.id.go_spinner, R2.id.go_scratch, R2.id.go_tiger})
    public void onViewClick(View v) {
        int id = v.getId();
        // Everything, including the analytics event, runs only while the host is alive.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().finish();
            // The turntable path is the default, so go_spinner keeps it and only the other two ids
            // change it. Any other id would also land on the turntable, without an event.
            String targetPath = "/earnmoney/DailyTurntableActivity";
            if (id == R.id.go_spinner) {
                AnalyticsManager.getInstance().trackEvent("lockscreen_spinner_icon_click");
            } else if (id == R.id.go_scratch) {
                targetPath = "/earnmoney/ScratchCardActivity";
                AnalyticsManager.getInstance().trackEvent("lockscreen_scratch_icon_click");
            } else if (id == R.id.go_tiger) {
                targetPath = "/earnmoney/TigerMachineActivity";
                AnalyticsManager.getInstance().trackEvent("lockscreen_tiger_icon_click");
            }
            // With the flag on, only the splash screen is opened, with the target passed along as
            // jump_to_act.
            if (RemoteConfigManager.getInstance().getBoolean("lock_screen_launch_splash")) {
                Router.getInstance().build("/app/SplashActivity").withBoolean("is_fromout", true).withString("jump_to_act", targetPath).navigation();
            } else {
                // Opening MainActivity first and the target second puts the target screen on top
                // of the main screen. In this branch only the target route carries is_fromout.
                Router.getInstance().build("/app/MainActivity").navigation();
                Router.getInstance().build(targetPath).withBoolean("is_fromout", true).navigation();
            }
        }
    }
}
