/*
 * Daily spin-wheel screen that limits spins per day and hands each result to the award flow in
 * ActManager. The used count is kept in preferences. resetSpData sets it to 0 whenever the stored
 * date differs from today, and checkIsCanTurn compares it with mAllPlayTimes from
 * RewardConfigManager before a spin starts. A spin picks its wheel target from the award config
 * for the current used count and sets isLotterying to block more spins. When the rotation ends,
 * the award flow runs: onShow raises the count and onDismiss clears the flag.
 */
package com.calvevia.reward.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.reward.R;
import com.calvevia.reward.dailyturntable.DailyTurntableRotateListener;
import com.calvevia.reward.dailyturntable.ZhuanPanWheelSurfView;
import com.calvevia.reward.manager.ActManager;
import com.calvevia.reward.manager.RewardConfigManager;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

public class ZPActivity extends BActivity {
    /**
     * Starts true and is cleared once an award is shown, after which needShowCloseInterstitial
     * returns false. Organic attribution makes it return false regardless.
     */
    private boolean isNeedShowBackIns = true;
    @BindView(R.id.tv_refresh_time)
    TextView tvRefreshTime;
    @BindView(R.id.wheelSurfView)
    ZhuanPanWheelSurfView zhuanPanWheelSurfView;
    @BindView(R.id.left_times_tv)
    TextView leftTimesTv;

    /**
     * True from the start of a rotation until the award flow calls onDismiss. While it is true,
     * checkIsCanTurn returns at once, so the wheel, the start button and the label cannot start
     * overlapping spins.
     */
    boolean isLotterying = false;

    /**
     * Passed as the last argument of handleAwardClick. onSkip sets it to true and onShow sets it
     * back to false.
     */
    private boolean isNeedForceSmall = false;
    private int mAllPlayTimes;
    /**
     * Lets preloadAd run only on the first spin started from this activity instance.
     */
    private boolean mStartRun;

    @Override
    protected boolean isNeedForceLightStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.daily_turntable_act_layout;
    }

    @Override
    protected void initview() {
        AnalyticsManager.getInstance().trackEvent("spinner_show");
        initView();
        initLottery();
    }

    private void initLottery() {
        zhuanPanWheelSurfView.setDailyTurntableRotateListener(new DailyTurntableRotateListener() {
            @Override
            public void onRotateStart(ImageView start) {
                Map<String, String> map = new HashMap<>();
                map.put("from", "上按钮");
                AnalyticsManager.getInstance().trackEventWithParams("turntable_task_click_run", map);
                // The wheel's own start callback logs a click event with a "from" parameter, then
                // goes through the same checks as the start button.
                checkIsCanTurn();
            }

            @Override
            public void onRotateEnd(int slot, String percent) {
                // slot and percent are ignored here. The award is chosen by ActManager from the
                // used count, not from where the wheel stopped.
                dealTurnResult();
            }

            @Override
            public void onRotating(ValueAnimator valueAnimator) {

            }
        });
        zhuanPanWheelSurfView.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                checkIsCanTurn();
            }
        });
    }

    @Override
    protected boolean needShowCloseInterstitial() {
        if (AttributionManager.isOrganic()) return false;
        return isNeedShowBackIns;
    }

    private void preloadAd() {
        ActManager.preloadOpenRvAd(this, "CONFIG_TYPE_SPINNER");
    }

    private void resetSpData() {
        // When the stored day differs from today's date formatted with TimeUtil.dateFormat, the
        // day is rewritten and the used count returns to 0, so the limit applies per formatted
        // day.
        String previousDay = PrefsUtils.getString("sp_lottery_turntable_date", "");
        String curDay = TimeUtil.formatNow(TimeUtil.dateFormat);
        if (!previousDay.equals(curDay)) {
            // 新的一天，重置已用次数
            PrefsUtils.putString("sp_lottery_turntable_date", TimeUtil.formatNow(TimeUtil.dateFormat));
            PrefsUtils.putInt("sp_lottery_turntable_used_times", 0);
        }
    }


    private void initView() {
        final int count = PrefsUtils.getInt("sp_lottery_turntable_used_times", 0);
        // Example: with 3 spins used and mAllPlayTimes of 10, the label is filled with 3 and 10,
        // and the remaining text with 7.
        leftTimesTv.setText(String.format(getString(R.string.spinner_free_to_play), count, mAllPlayTimes));

        tvRefreshTime.setText(String.format(getString(R.string.spinner_remain), (mAllPlayTimes - count)));
    }

    @Override
    protected void initdata() {
        mAllPlayTimes = RewardConfigManager.getRewardBase();
        resetSpData();
    }

    @OnClick({R.id.left_times_tv, R.id.back})
    public void viewClick(View view) {
        if (view.getId() == R.id.left_times_tv) {
            checkIsCanTurn();
        } else if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }


    private void checkIsCanTurn() {
        if (isLotterying) {
            return;
        }
        // The count is reset before it is read, so a screen left open past the date change sees 0.
        // Example: with a limit of 5, five spins used yesterday give 0 used today and the spin
        // proceeds, while five used today show count_used_up.
        resetSpData();
        int count = PrefsUtils.getInt("sp_lottery_turntable_used_times", 0);
        if (count >= mAllPlayTimes) {
            ToastUtils.showShortToast(getString(R.string.count_used_up));
            return;
        }
        startTurn();
    }

    private void startTurn() {
        if (!mStartRun) {
            mStartRun = true;
            preloadAd();
        }
        resetSpData();
        doRealTurn();
    }

    private void doRealTurn() {
        zhuanPanWheelSurfView.startRotate(getWheelSurfViewPos());
        isLotterying = true;
    }


    /**
     * Reads the first award part configured for the current used count. "1" or "2" maps to wheel
     * position 1 and any other value to position 2. Example: a used count of 0 whose first part is
     * "2" stops the wheel at position 1.
     */
    private int getWheelSurfViewPos() {
        int usedTimes = PrefsUtils.getInt("sp_lottery_turntable_used_times", 0);
        String reward = ActManager.getAwardParts("CONFIG_TYPE_SPINNER", usedTimes)[0];
        if ("1".equals(reward) || "2".equals(reward)) {
            return 1;
        } else {
            return 2;
        }
    }

    private void dealTurnResult() {
        // Passes the used count before it is incremented, matching the entry that
        // getWheelSurfViewPos used. onShow raises the count afterwards.
        ActManager.handleAwardClick(this, "CONFIG_TYPE_SPINNER", PrefsUtils.getInt("sp_lottery_turntable_used_times", 0), "AWARD_DIALOG_OPEN", new ActManager.RewardCallback() {
            @Override
            public void onShow() {
                //播放次数累积
                addLotteryCount();
                isNeedForceSmall = false;
                isNeedShowBackIns = false;
            }

            @Override
            public void onSkip() {
                super.onSkip();
                // After a skip, the next award call passes true for isNeedForceSmall.
                isNeedForceSmall = true;
            }

            @Override
            public void onDismiss() {
                isLotterying = false;
            }
        }, isNeedForceSmall);
    }


    /**
     * Reads the count and writes count + 1. spinner_count_8 fires for every new count of 8 or
     * more, while spinner_count_4 fires only when the count reaches exactly 4. Example: 3 to 4
     * sends spinner_count_4, and 7 to 8 and 8 to 9 each send spinner_count_8. The entry-point
     * event reports the count before the increment, and initView refreshes the labels.
     */
    private void addLotteryCount() {
        int count = PrefsUtils.getInt("sp_lottery_turntable_used_times", 0);
        PrefsUtils.putInt("sp_lottery_turntable_used_times", count + 1);
        if (count + 1 >= 8) {
            AnalyticsManager.getInstance().trackAppsFlyerEvent("spinner_count_8");
        }
        if (count + 1 == 4) {
            AnalyticsManager.getInstance().trackAppsFlyerEvent("spinner_count_4");
        }
        initView();
        AnalyticsManager.getInstance().trackEntryPoint("spinner_count", null, count + "");
    }


}
