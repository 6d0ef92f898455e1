/*
 * A step reminder activity launched from the background by scene broadcasts, showing today's steps
 * and the percent of the goal. showIfNeed checks, in order, background state, event type, remote
 * policy, time since install, daily count and the gap since the last show. doLaunch then records
 * the time and tries CoinAlarmAct first, starting this activity only if the coin reminder
 * declines. Once shown, initview logs and counts the show and fills the text from IRunService.
 */
package com.calvevia.baselib.scene.autoboost;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvevia.baselib.R;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.router.service.IRunService;
import com.calvevia.baselib.utils.InstallTimeUtils;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.NotifyUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.main.R2;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.log.LogUtils;
import com.prirato.strategy.base.router.Router;

public class StepAlarmActivity extends BActivity {

    @BindView(R2.id.tv_step)
    TextView tvStep;
    @BindView(R2.id.tv_percent)
    TextView tvPercent;
    @BindView(R2.id.bottom_ad_container)
    ViewGroup bottomAdContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.dailystepreminderdialog_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotifyUtil.cancelNotification("notify_type_step");
    }

    public static void consumeTimes() {
        int cnt = PrefsUtils.getIntFromString("step_reminder_daily_count", 0);
        PrefsUtils.putIntAsString("step_reminder_daily_count", cnt + 1);
    }

    @Override
    protected void initview() {
        AnalyticsManager.getInstance().trackEvent("step_remind_show");
        consumeTimes();

        // Both default to 0, so the views read 0 and 0% when no IRunService is found.
        int stepCount = 0;
        int percent = 0;
        IRunService iRunService = Router.getInstance().navigation(IRunService.class);
        if (iRunService != null) {
            stepCount = iRunService.getStepCount();
            int stepGoal = iRunService.getStepGoal(StepAlarmActivity.this);
            // Computed in float, then truncated. For example, 4500 of 6000 gives 75, and 5999 of
            // 6000 gives 99.
            percent = (int) (stepCount * 100f / stepGoal);
        }

        // Appending the empty string passes text; passing a bare int to setText would be read as a
        // resource id.
        tvStep.setText(stepCount + "");
        tvPercent.setText(percent + "%");
    }

    @Override
    protected void initdata() {
        hideNavigationBar();
    }

    @OnClick({R2.id.tv_seemore_btn, R2.id.close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_seemore_btn) {
            AnalyticsManager.getInstance().trackEvent("step_remind_click_go_app");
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
            AnalyticsManager.getInstance().trackEvent("step_remind_click_close");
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
            LogUtils.errorWithThrowable("baselib", "error : " + e, e);
        }
    }

    /**
     * 是否需要弹出步数提醒
     */
    public static boolean showIfNeed(Context context, int eventType, String sceneKey) {
        // With the app in the foreground this returns false.
        if (!BaseApplication.inBackground) {
            LogUtil.log("不触发场景化:步数提醒, 应用在前台状态!");
            return false;
        }

        // Only the home key (0) and unlock (1) qualify; screen on (2) belongs to the lock screen
        // scene.
        if (eventType != 0 && eventType != 1) {
            LogUtil.log("不触发场景化:步数提醒, 非步数提醒触发场景!");
            return false;
        }

        AutoBoostPolicy policy = RemoteConfigManager.getInstance().getAutoBoostConfig(sceneKey);
        if (policy == null) {
            LogUtil.log("不触发场景化:步数提醒, 场景化步数提醒 云配 = null");
            return false;
        }

        if (!policy.enabled) {
            LogUtil.log("不触发场景化:步数提醒, policy.enable = false");
            return false;
        }

        long interval = System.currentTimeMillis() - InstallTimeUtils.getInstallTime();
        // Policy values are seconds and elapsed times are milliseconds. For example, activeDelay
        // 3600 blocks the reminder until an hour after install.
        if (interval < policy.activeDelay * 1000) {
            LogUtil.log("不触发场景化:步数提醒, 当前距安装时间间隔 = " + interval / 1000
                    + ", 配置的间隔 = " + policy.activeDelay);
            return false;
        }

        // 今日已经弹出过多少次了
        int cnt = PrefsUtils.getIntFromString("step_reminder_daily_count", 0);
        // 最大次数
        int maxCount = policy.dailyMaxCount;

        // Example: dailyMaxCount 3 with cnt 3 stops here, and a cap of 0 blocks every show.
        if (cnt >= maxCount) {
            LogUtil.log("不触发场景化:步数提醒, 当弹出次数 = " + cnt
                    + ", 配置的一天最大次数 = " + maxCount);
            return false;
        }

        // 两次弹出的间隔时间判断
        long lastTime = PrefsUtils.getLong("step_reminder_last_show_time", 0L);
        long diffTimeUnit = (System.currentTimeMillis() - lastTime);
        // Example: activeInterval 1800 needs 30 minutes since the last show. After 20 minutes,
        // 1200000 < 1800000, so it returns false.
        if (diffTimeUnit < policy.activeInterval * 1000) {
            LogUtil.log("不触发场景化:步数提醒, 距上次触发间隔时间 = " + diffTimeUnit / 1000
                    + ", 配置的最小时间间隔 = " + policy.activeInterval);
            return false;
        }

        // Returns true even when doLaunch opens the coin reminder instead or gets a null context.
        doLaunch(context);
        return true;
    }

    private static void doLaunch(Context context) {
        if(context == null) {
            return;
        }

        // The time is stored before choosing a reminder, so the activeInterval gap also holds
        // after a coin reminder.
        PrefsUtils.putLong("step_reminder_last_show_time", System.currentTimeMillis());

        // The step counter is bumped only in initview, so a coin reminder shown in this slot does
        // not use up a step show.
        boolean launched = CoinAlarmAct.showIfNeed(context);

        // 金币与步数共存, 优先弹金币
        if(!launched) {
            NotifyUtil.launchNotifyActivity(context, StepAlarmActivity.class,
                    "notify_type_step");
        }
    }
}
