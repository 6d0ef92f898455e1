/*
 * A full-screen coin reminder, shown at most while the prefs counter coin_reminder_daily_count is
 * below two. StepAlarmActivity calls showIfNeed, which checks that counter and starts this
 * activity through NotifyUtil with the notify_type_coin tag. Once open, onCreate cancels that
 * notification and initview logs the show and bumps the counter. Each of the two buttons closes
 * the reminder, and the see-more button also opens the app.
 */
package com.calvevia.baselib.scene.autoboost;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.calvevia.baselib.R;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.NotifyUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.main.R2;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.log.LogUtils;
import com.prirato.strategy.base.router.Router;

/**
 * 金币激活用户的提示框
 */
public class CoinAlarmAct extends BActivity {

    /**
     * Fixed cap checked in showIfNeed. Once the counter reaches 2, no more coin reminders launch.
     */
    private static final int DAILY_MAX_COUNT = 2;

    /**
     * Read-then-increment stored as a string in prefs, for example 1 becomes 2. initview calls it
     * once per show.
     */
    public static void consumeTimes() {
        int cnt = PrefsUtils.getIntFromString("coin_reminder_daily_count", 0);
        PrefsUtils.putIntAsString("coin_reminder_daily_count", cnt + 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coin_warning_act_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancels by the same notify_type_coin tag that doLaunch passes to NotifyUtil.
        NotifyUtil.cancelNotification("notify_type_coin");
    }

    @Override
    protected void initview() {
        AnalyticsManager.getInstance().trackEvent("coin_remind_show");
        consumeTimes();
    }

    @Override
    protected void initdata() {
        hideNavigationBar();
    }


    @OnClick({R2.id.tv_seemore_btn, R2.id.close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_seemore_btn) {
            AnalyticsManager.getInstance().trackEvent("coin_remind_click_go_app");
            // The reminder closes first. Then a remote flag picks the splash or the main screen,
            // and either one gets is_fromout set to true.
            finish();
            if(RemoteConfigManager.getInstance().getBoolean("is_steps_reminder_needlaunch_fromsplash")) {
                Router.getInstance().build("/app/SplashActivity")
                        .withBoolean("is_fromout", true)
                        .navigation();
            } else {
                Router.getInstance().build("/app/MainActivity")
                        .withBoolean("is_fromout", true)
                        .navigation();
            }
        } else if (id == R.id.close) {
            AnalyticsManager.getInstance().trackEvent("coin_remind_click_close");
            finish();
        }
    }

    private void hideNavigationBar() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception | Error e) {
            // Catching Error as well as Exception means a failure to hide the bars is only logged
            // and never ends the reminder.
            LogUtils.errorWithThrowable("baselib", "error : " + e, e);
        }
    }

    /**
     * 今日弹出次数未达上限时弹出金币提醒
     */
    public static boolean showIfNeed(Context context) {
        int cnt = PrefsUtils.getIntFromString("coin_reminder_daily_count", 0);
        int maxCount = DAILY_MAX_COUNT;

        // Example: with 2 shows counted, 2 >= 2 returns false and nothing launches.
        if (cnt >= maxCount) {
            LogUtil.log("不触发场景化:步数提醒, 当弹出次数 = " + cnt
                    + ", 配置的一天最大次数 = " + maxCount);
            return false;
        }

        doLaunch(context);
        return true;
    }

    private static void doLaunch(Context context) {
        if(context == null) {
            return;
        }
        NotifyUtil.launchNotifyActivity(context, CoinAlarmAct.class,
                "notify_type_coin");
    }
}
