/*
 * Runs the daily check-in flow: tryShow requests the check-in mission, and on success records the
 * day locally, posts a CheckInEvent and shows this dialog with a random coin amount. The dialog
 * offers a rewarded video; watching it, or the ad failing to show, requests a second mission under
 * the daily-suffixed key and opens CheckInResultDialog on success. State lives in two preference
 * flags, signed today and auto-shown today, plus one database row per check-in written off the
 * main thread. A static requesting flag refuses overlapping tryShow calls across all instances.
 */
package com.calvevia.reward.sign;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.baselib.db.AppDatabaseProvider;
import com.calvevia.baselib.db.Sign;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.baselib.view.ClickAbleTextView;
import com.calvevia.main.R2;
import com.calvevia.reward.R;
import com.calvevia.reward.manager.RewardConfigManager;
import com.calvevia.reward.tigermachine.tigersupport.AsyncTaskRunner;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.model.CheckInEvent;
import com.prirato.strategy.base.helper.ErrorMessages;
import com.prirato.strategy.base.helper.StrategyKeyHelper;
import com.prirato.strategy.base.helper.PriraToSdkManager;
import com.prirato.strategy.base.callback.ConfigCallback;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.normal.bean.NormalMissionResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到弹窗
 */
public class SignDialog extends BaseDialog {

    @BindView(R2.id.btn_watch_video)
    ClickAbleTextView btnWatchVideo;
    @BindView(R2.id.coin)
    TextView coin;
    private ScaleAnimation scaleAnimation;
    /**
     * Set only in tryShow's success callback just before show; watchVideoForReward does nothing
     * while it is null.
     */
    private Activity activity;
    /**
     * Drawn once per dialog in initView and used both for the displayed text and for the video
     * reward request.
     */
    private int rewardCoins;

    public SignDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Back presses and outside taps are blocked, so the dialog closes only through its
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Preloads the rewarded ad under the same key that watchVideoForReward later shows.
        AdManager.loadRewardedAd(activity, ApiKeys.getGroupFourKey(), null);
        rewardCoins = RewardConfigManager.getRandomTimes();
        coin.setText(String.format(getContext().getString(R.string.point_reward), rewardCoins));
        startPulseAnimation(btnWatchVideo);
    }

    /**
     * 基础动画
     */
    private void startPulseAnimation(View btnWatchVideo) {
        // Scales from 100% to 105% around the view's center; with REVERSE and INFINITE each 300 ms
        // grow is followed by a 300 ms shrink, so one pulse takes 600 ms and repeats until the
        // view clears it.
        scaleAnimation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        scaleAnimation.setDuration(300);
        btnWatchVideo.startAnimation(scaleAnimation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.out_rv_layout;
    }

    @OnClick({R2.id.btn_watch_video, R2.id.btn_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_watch_video) {
            // The dialog is dismissed at once; the ad and mission callbacks keep their own
            // activity reference and still run afterwards.
            watchVideoForReward();
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    /**
     * 看视频
     */
    private void watchVideoForReward() {
        if (activity != null) {
            // showRewardedAd reports whether an ad was shown; when none is, the mission is
            // requested directly instead of waiting for onRewarded.
            boolean shown = AdManager.showRewardedAd(activity, ApiKeys.getGroupFourKey(),
                new AdCallback() {
                    @Override
                    public void onRewarded() {
                        super.onRewarded();
                        requestCheckIn(activity, rewardCoins);
                    }
                });
            if (!shown) {
                requestCheckIn(activity, rewardCoins);
            }
        }
    }

    /**
     * 请求签到
     */
    private void requestCheckIn(Activity activity, int coins) {
        // Uses the key from appendDailyStrategySuffix, distinct from the appendStrategySuffix key
        // in tryShow, and sends the coin count shown in the dialog.
        PriraToSdkManager.requestMission(
            activity,
            StrategyKeyHelper.appendDailyStrategySuffix("CheckIn"),
            coins,
            new ConfigCallback<NormalMissionResult>() {
                @Override
                public void onSuccess(NormalMissionResult result) {
                    dismiss();
                    new CheckInResultDialog(activity).showIfActivityAlive(activity);
                }

                @Override
                public void onError(int code, String message) {
                    // These two codes are treated as today's check-in already being recorded, so
                    // the local flag and the badge are brought in line; every error still shows a
                    // toast.
                    if (code == ErrorMessages.CODE_ALREADY_DONE || code == ErrorMessages.CODE_DAILY_LIMIT) {
                        markSignedToday();
                        EventBus.getDefault().post(new CheckInEvent());
                    }
                    ToastUtils.showShortToast(ErrorMessages.getErrorMessage(code));
                }
            });
    }

    /**
     * 保存签到的sp
     */
    private void markSignedToday() {
        // The preference flag is written synchronously so isSignedToday reads true at once; only
        // the database insert goes to the background runner.
        PrefsUtils.putBooleanAsInt("sp_is_sign_today", true);
        AsyncTaskRunner.getInstance().runAsync(() -> saveSignRecord());
    }

    /**
     * 保存签到数据库
     */
    private void saveSignRecord() {
        // Stores the current time in milliseconds as the check-in record.
        AppDatabaseProvider.getDatabase(getContext()).signDao()
            .insert(new Sign(System.currentTimeMillis()));
    }

    /**
     * 最近的签到记录liveData
     */
    public static LiveData<List<Sign>> getRecentSigns(Context context) {
        // Returns LiveData from the dao's getLatest query with 7 as its argument.
        return AppDatabaseProvider.getDatabase(context).signDao().getLatest(7);
    }

    /**
     * 今日是否已签到.
     */
    public static boolean isSignedToday() {
        // Reads false when the flag has never been written.
        return PrefsUtils.getBooleanFromInt("sp_is_sign_today", false);
    }

    /**
     * 弹窗
     *
     * @param force 是否强制弹
     */
    public boolean tryShow(Activity activity, boolean force) {
        // The flag is static, so while any instance has a request pending, every other tryShow
        // call is refused.
        if (requesting) {
            LogUtil.log("正在请求展示逻辑, 就不在重复请求");
            return false;
        }
        requesting = true;


        /**
         * 非强制显示时判断今天是否已经弹过
         */
        if (PrefsUtils.getBooleanFromInt("sp_is_show_sign_today", false) && !force) {
            LogUtil.log("今天已经弹过窗了, 不弹窗了");
            requesting = false;
            return false;
        }
        // Every early return clears requesting; otherwise all later calls would be refused.
        if (activity == null) {
            requesting = false;
            return false;
        }
        if (activity.isFinishing()) {
            requesting = false;
            return false;
        }

        // This count is sent with the first mission; the dialog later shows its own separately
        // drawn rewardCoins.
        int coins = RewardConfigManager.getRandomTimes();
        PriraToSdkManager.requestMission(
            activity,
            StrategyKeyHelper.appendStrategySuffix("CheckIn"),
            coins,
            new ConfigCallback<NormalMissionResult>() {
                @Override
                public void onSuccess(NormalMissionResult result) {

                    AnalyticsManager.getInstance().trackEvent("check_in_succeed");
                    markSignedToday();
                    EventBus.getDefault().post(new CheckInEvent());
                    // Stored before show so the video button can pass it to the ad and mission
                    // calls.
                    SignDialog.this.activity = activity;
                    PrefsUtils.putBooleanAsInt("sp_is_show_sign_today", true);
                    // show can throw if the activity's window is gone; the error is only logged
                    // and requesting is still cleared.
                    try {
                        SignDialog.this.show();
                    } catch (Exception e) {
                        LogUtil.log("error = " + Log.getStackTraceString(e));
                    }
                    requesting = false;
                }

                @Override
                public void onError(int code, String message) {
                    if (code == ErrorMessages.CODE_ALREADY_DONE || code == ErrorMessages.CODE_DAILY_LIMIT) {
                        markSignedToday();
                        EventBus.getDefault().post(new CheckInEvent());
                    }

                    // No dialog is shown on error; only requesting is cleared, plus the signed
                    // state for the two codes above.
                    requesting = false;
                }
            });
        // true means a request was started, not that the dialog appeared.
        return true;
    }

    /**
     * 这是签到逻辑正在请求中. 此时再次调用则丢弃掉逻辑
     */
    private static boolean requesting = false;
}
