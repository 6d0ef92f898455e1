/*
 * Turns three system broadcasts into scene requests that may launch the step reminder or the lock
 * screen activity. registerSceneReceivers registers one anonymous receiver each for the home key,
 * unlock and screen on. Each receiver calls dispatchScene with event type 0, 1 or 2 and a config
 * key. triggerScene drops the request for organic users or when FeatureFlags is enabled. Otherwise
 * it passes the request to the matching activity's showIfNeed, which makes the final decision.
 */
package com.calvevia.baselib.scene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvevia.baselib.scene.autoboost.StepAlarmActivity;
import com.calvevia.baselib.scene.lockscreen.LockAlarmActivity;
import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.baselib.utils.LogUtil;
import com.prirato.strategy.base.analytics.AttributionManager;

public class SceneBroadcastRegistry {

    private static long lastTriggerTime = 0;

    /**
     * 注册场景化所需的广播接受器
     * 1. ACTION_CLOSE_SYSTEM_DIALOGS  home按键中断
     * 2. Intent.ACTION_USER_PRESENT  手机解锁
     * 3. SCREEN_ON  亮屏
     */
    public static void registerSceneReceivers(@NonNull Context context) {
        LogUtil.log("注册home按键接收器");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || !TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, intent.getAction())) {
                    return;
                }
                String reason = intent.getStringExtra("reason");
                // ACTION_CLOSE_SYSTEM_DIALOGS also fires for other reasons, so only the reason
                // extra "homekey" counts as a home press.
                if ("homekey".equals(reason)) {
                    dispatchScene(context, 0, "out_step_reminder_config");
                }
            }
        }, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        LogUtil.log("注册用户解锁事件");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unlock goes to the step reminder config as event type 1.
                dispatchScene(context, 1, "out_step_reminder_config");
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));

        LogUtil.log("注册screen on事件");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Screen on is event type 2, the only event routed to the lock screen config key.
                dispatchScene(context, 2, "lock_screen_scene_config");
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }


    /**
     * 场景化入口
     *
     * @param eventType 0 - homekey, 1 - USER_PRESENT, 2 - SCREEN_ON
     */
    private static void dispatchScene(Context context, int eventType, String sceneKey) {
        triggerScene(context, eventType, sceneKey);
    }


    private static void triggerScene(Context context, int eventType, String sceneKey) {

        // 1. 自然量用户没有场景化, return
        if (AttributionManager.isOrganic()) {
            LogUtil.log("场景化触发 but is organic");
            return;
        }

        // 2. 应用处于干净状态, return
        if (FeatureFlags.isEnabled()) {
            LogUtil.log("场景化触发 but is clean");
            return;
        }

        LogUtil.log("场景化触发, 事件类型 = " + eventType);

        // A String switch compares with equals. A key other than these two matches no case and
        // nothing is shown.
        switch (sceneKey) {
            case "lock_screen_scene_config": // 锁屏页
                if (LockAlarmActivity.showIfNeed(context, eventType, sceneKey)) {
                    LogUtil.log("成功触发ScreenActivity");
                } else {
                    LogUtil.log("由于未被识别场景, 不触发任何场景");
                }
                break;

            case "out_step_reminder_config": // 步数提醒
                if (StepAlarmActivity.showIfNeed(context, eventType, sceneKey)) {
                    LogUtil.log("成功触发DailyStepReminderActivity");
                } else {
                    LogUtil.log("由于未被识别场景, 不触发任何场景");
                }
                break;
        }
    }
}
