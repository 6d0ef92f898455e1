package com.calvevia.baselib.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.calvevia.baselib.R;
import com.calvevia.baselib.router.service.IRunService;
import com.calvevia.baselib.scene.CancelNotifyActivity;
import com.calvevia.baselib.scene.autoboost.CoinAlarmAct;
import com.calvevia.baselib.scene.autoboost.StepAlarmActivity;
import com.safedk.android.utils.Logger;

import java.util.Arrays;
import java.util.List;

public class NotifyUtil {

    private static final List<String> vivoBrands = Arrays.asList("vivo");
    static int cancelMessageId = 101;
    public static Handler handler = null;

    private static void createChannel(Context context, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    notificationManager.getNotificationChannel("sm_lkr_ntf_hl_pr_chn_id_7355608");
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                notificationChannel =
                        new NotificationChannel(
                                "sm_lkr_ntf_hl_pr_chn_id_7355608", "throne_weather_title", importance);
                notificationChannel.setDescription("weather_remind_desc");
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setBypassDnd(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    private static void showFullScreenNotification(Context mContext, PendingIntent pendingIntent, String notifyType) {
        try {
            NotificationManager mNotificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Building channel if API version is 26 or above

            createChannel(mContext, mNotificationManager);
            mNotificationManager.cancel(notifyType, getNotificationId(notifyType));
            mNotificationManager.notify(
                    notifyType,
                    getNotificationId(notifyType),
                    new NotificationCompat.Builder(mContext, "sm_lkr_ntf_hl_pr_chn_id_7355608")
                            .setSmallIcon(mContext.getApplicationInfo().icon)
                            .setFullScreenIntent(pendingIntent, true)
                            .setCustomHeadsUpContentView(
                                    new RemoteViews(
                                            mContext.getPackageName(), R.layout.lock_layout_heads_up))
                            .build());
            ensureHandler(mContext);
            handler.removeMessages(cancelMessageId, notifyType);
            Message message = Message.obtain();
            message.what = cancelMessageId;
            message.obj = notifyType;
            handler.sendMessageDelayed(message, 1000);

        } catch (Exception ignore) {
            com.prirato.strategy.base.log.LogUtils.errorWithThrowable("baselib", "error : " + ignore, ignore);
        }
    }

    public static void launchNotifyActivity(Context mContext, Class<?> cls, String type) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("notify_type", type);
        intent.setAction(mContext.getPackageName() + ".action.INNER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                mContext, getPendingRequestCode(type), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        boolean sendSuc = false;
        try {
            pendingIntent.send();
            sendSuc = true;
        } catch (Exception e) {
            com.prirato.strategy.base.log.LogUtils.errorWithThrowable("baselib", "error : " + e, e);
        }
        if (!sendSuc) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                com.prirato.strategy.base.log.LogUtils.debug("baselib", "");
                NotifyUtil.startActivitySafely(mContext, intent);
            } catch (Exception ignored) {
            }
        }
        showFullScreenNotification(mContext, pendingIntent, type);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scheduleLaunch(mContext, intent, 200);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isLockNotify(type)) {
            ensureHandler(mContext);
            int msgWhat = getSummaryMessageId(type);
            if (handler.hasMessages(msgWhat)) {
                handler.removeMessages(msgWhat);
            }
            Message message = Message.obtain();
            message.what = msgWhat;
            message.obj = new NotifyPayload(intent, mContext.getApplicationContext(), type);
            handler.sendMessageDelayed(message, 3 * 1000);
        }


    }

    public static int getSummaryMessageId(String type) {
        switch (type) {
            case "notify_type_step":
                return 103;
            case "notify_type_coin":
                return 104;
            default:
                return 102;
        }

    }

    public static void cancelNotification(String type) {
        if (handler != null && handler.hasMessages(getSummaryMessageId(type))) {
            handler.removeMessages(getSummaryMessageId(type));
        }
    }

    private static boolean isLockNotify(String type) {
        return TextUtils.equals("notify_type_lock", type);
    }

    private static int getPendingRequestCode(String type) {
        switch (type) {
            case "notify_type_lock":
                return 10115;
            case "notify_type_step":
                return 10114;
            case "notify_type_coin":
                return 10116;
        }
        return 10113;
    }

    private static void showSummaryNotification(Context context, Intent intent, String notifyType) {
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notifyManager != null) {
            notifyManager.cancelAll();
        }

        PendingIntent pendingIntent = PendingIntent.getActivities(context, 100, new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Constants.TYPE_SETTING", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Remind Push Notification");
            channel.setSound(null, null);
            if (notifyManager != null) {
                notifyManager.createNotificationChannel(channel);
            }
        }
        Notification noti = new NotificationCompat.Builder(context, "Constants.TYPE_SETTING")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomContentView(buildContentView(context, notifyType))
                .setFullScreenIntent(pendingIntent, true)
                .build();

        if (notifyManager != null) {
            notifyManager.notify(getNotificationId(notifyType), noti);
        }

    }

    /**
     * Notification id for the given notify type.
     */
    private static int getNotificationId(String type) {
        if (TextUtils.equals(type, "notify_type_step")) {
            return 1000;
        } else if (TextUtils.equals(type, "notify_type_coin")) {
            return 1003;
        } else if (TextUtils.equals(type, "notify_type_lock")) {
            return 1001;
        }
        return 1002;
    }

    /**
     * Content view for the step or coin notify type, null for any other type.
     */
    private static RemoteViews buildContentView(Context context, String type) {
        RemoteViews remoteViews = null;
        if (TextUtils.equals(type, "notify_type_step")) {
            remoteViews = buildStepView(context, type);
        } else if (TextUtils.equals(type, "notify_type_coin")) {
            remoteViews = buildCoinView(context, type);
        }
        return remoteViews;
    }

    private static RemoteViews buildCoinView(Context context, String type) {
        RemoteViews remoteViews;
        remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.coin_warning_act_layout);
        if (DeviceUtils.isSmallScreen(context)) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.coin_warning_act_layout_notify_small);
            com.prirato.strategy.base.analytics.AnalyticsManager.getInstance().trackEvent("coin_remind_notify_small_show");
        }else{
            com.prirato.strategy.base.analytics.AnalyticsManager.getInstance().trackEvent("coin_remind_notify_show");
        }

        remoteViews.setOnClickPendingIntent(R.id.ll_content, null);

        PendingIntent clickIntent = buildClickIntent(context, type);


        remoteViews.setOnClickPendingIntent(R.id.tv_seemore_btn, clickIntent);

        // consumeTime
        CoinAlarmAct.consumeTimes();

        Intent cancelIntent = new Intent(context, CancelNotifyActivity.class);
        cancelIntent.putExtra("is_cancel_click", true);
        cancelIntent.putExtra("notification_id", getNotificationId(type));
        cancelIntent.putExtra("notification_type", type);
        PendingIntent cancelPendingIntent = PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(),
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.close, cancelPendingIntent);
        return remoteViews;
    }

    private static RemoteViews buildStepView(Context context, String type) {
        RemoteViews remoteViews;
        remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.dailystepreminderdialog_layout_notiify);
        if (DeviceUtils.isSmallScreen(context)) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.dailystepreminderdialog_layout_notiify_small);
            com.prirato.strategy.base.analytics.AnalyticsManager.getInstance().trackEvent("step_remind_notify_small_show");
        }else{
            com.prirato.strategy.base.analytics.AnalyticsManager.getInstance().trackEvent("step_remind_notify_show");

            int progress = 0;
            float percent = 0;
            IRunService iRunService = com.prirato.strategy.base.router.Router.getInstance().navigation(IRunService.class);
            if (iRunService != null) {
                progress = iRunService.getStepCount();
                percent = progress * 100f / iRunService.getStepGoal(context);
            }
            remoteViews.setTextViewText(R.id.tv_step, progress + "");
            remoteViews.setTextViewText(R.id.tv_percent, (int) percent + "%");
        }

        remoteViews.setOnClickPendingIntent(R.id.ll_content, null);

        PendingIntent clickIntent = buildClickIntent(context, type);


        remoteViews.setOnClickPendingIntent(R.id.tv_seemore_btn, clickIntent);

        // consumeTime
        StepAlarmActivity.consumeTimes();

        Intent cancelIntent = new Intent(context, CancelNotifyActivity.class);
        cancelIntent.putExtra("is_cancel_click", true);
        cancelIntent.putExtra("notification_id", getNotificationId(type));
        cancelIntent.putExtra("notification_type", type);
        PendingIntent cancelPendingIntent = PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(),
                cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.close, cancelPendingIntent);
        return remoteViews;
    }

    private static PendingIntent buildClickIntent(Context context, String type) {
        Intent intent = null;
        try {
            intent = new Intent(context, Class.forName("com.calvevia.main.activity.AppEntryAct"));
            intent.putExtra("is_fromout", true);
            if (DeviceUtils.isSmallScreen(context)) {
                intent.putExtra("cancel_notification_id", getNotificationId(type));
                return PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Intent cancelIntent = new Intent(context, CancelNotifyActivity.class);
        cancelIntent.putExtra("is_enter_click", true);
        cancelIntent.putExtra("notification_id", getNotificationId(type));
        cancelIntent.putExtra("notification_type", type);
        return PendingIntent.getActivities(context, 0,
                intent == null ? new Intent[]{cancelIntent} : new Intent[]{intent, cancelIntent},
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void scheduleLaunch(Context context, Intent intent, int delayMillis) {
        com.prirato.strategy.base.log.LogUtils.debug("baselib", "i2 : " + delayMillis);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 10102, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            NotifyUtil.startActivitySafely(context, intent);

        } catch (Exception e) {
            com.prirato.strategy.base.log.LogUtils.error("baselib", "error : " + e);
        }
    }

    public static void moveToBackground(Context context) {
        if (!isVivo()) {
            return;
        }
        try {
            Intent intent = new Intent(context.getPackageName() + ".action.MOVE_BACK");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }

    public static boolean isVivo() {
        return vivoBrands.contains(Build.BRAND);
    }


    private static void ensureHandler(Context context) {
        if (handler == null) {
            handler = new NotifyHandler(context);
        }
    }


    private static class NotifyHandler extends Handler {
        private Context context;

        public NotifyHandler(Context context) {
            super(Looper.getMainLooper());
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == cancelMessageId) {
                String type = null;
                if (msg.obj instanceof String) {
                    type = (String) msg.obj;
                }
                if (!TextUtils.isEmpty(type)) {
                    NotificationManager manager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(type, NotifyUtil.getNotificationId(type));
                }
                return;
            }
            if (isFullScreenType(msg.what)) {
                if (msg.obj instanceof NotifyPayload) {
                    NotifyPayload payload = (NotifyPayload) msg.obj;
                    NotifyUtil.showSummaryNotification(payload.context, payload.intent, payload.notifyType);
                }
            }

        }


        private boolean isFullScreenType(int what) {
            return what == 103 || what == 104
                    || what == 102;
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    private static class NotifyPayload {
        public Intent intent;
        public Context context;
        public String notifyType;

        public NotifyPayload(Intent intent, Context context, String notifyType) {
            this.intent = intent;
            this.context = context;
            this.notifyType = notifyType;
        }
    }
}
