/*
 * initView fills the point view once, so it shows the coin balance as it was when the view was set
 * up. The banner click checks that the host activity is still alive and then finishes it. After
 * that, a remote config flag decides whether to open the splash screen or the main screen, both
 * marked with is_fromout true.
 */
package com.calvevia.reward.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvevia.baselib.act.BFragment;
import com.calvevia.reward.R;
import com.calvevia.main.R2;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.router.Router;
import com.prirato.strategy.base.user.UserInfoStore;

/**
 * Lock-screen panel showing the coin balance through lockscreen_my_point as HTML. Tapping the
 * banner closes the host and opens the app.
 */
public class OuterLSCoinFragment extends BFragment {

    @BindView(R2.id.point)
    TextView point;

    public OuterLSCoinFragment() {
    }

    @Override
    protected int initLayout() {
        return R.layout.lockscreen_earn_fragment;
    }

    @Override
    protected void initView(View view) {
        // lockscreen_my_point must take one argument for the coin balance, and may hold HTML
        // markup, which fromHtml turns into styled text.
        point.setText(Html.fromHtml(String.format(getString(R.string.lockscreen_my_point), UserInfoStore.getCoin())));
    }

    @Override
    protected void initData() {

    }

    @OnClick(R2.id.go_earning_bg)
    public void onViewClick(View v) {
        // Only go_earning_bg is bound to this method, but the id check keeps other views from
        // triggering the navigation.
        if (v.getId() == R.id.go_earning_bg) {
            // The event is recorded before the liveness check, so it counts taps even when no
            // navigation follows.
            AnalyticsManager.getInstance().trackEvent("lockscreen_my_points_banner_click");
            // Skips everything when the host is detached, finishing or destroyed, so finish and
            // navigation run only once, on a live activity.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                getActivity().finish();
                // With the flag on, the app starts at SplashActivity; otherwise it goes straight
                // to MainActivity. Both routes carry is_fromout true.
                if (RemoteConfigManager.getInstance().getBoolean("lock_screen_launch_splash")) {
                    Router.getInstance().build("/app/SplashActivity").withBoolean("is_fromout", true).navigation();
                } else {
                    Router.getInstance().build("/app/MainActivity").withBoolean("is_fromout", true).navigation();
                }
            }
        }
    }

}
