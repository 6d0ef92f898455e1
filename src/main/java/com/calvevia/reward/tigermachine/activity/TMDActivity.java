/*
 * Runs a slot-machine reward screen that limits play to a count from
 * RewardConfigManager.getRewardRate(), with the plays used so far kept in preferences under
 * "tiger_machine_lottery_times". A click on lottery_iv that passes the limit check and the
 * mIsPlaying guard spins LHJMachine. The listener's onResult refreshes the counter and calls
 * awardCoin, which asks PriraToSdkManager to credit a random coin amount. On success the stored
 * count rises by one and a CommonRewardDialog offers a video, and finishing it calls
 * submitDoubleTask to credit the extra coins under a second mission id.
 */
package com.calvevia.reward.tigermachine.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.reward.R;
import com.calvevia.reward.dialog.CommonRewardDialog;
import com.calvevia.reward.manager.RewardConfigManager;
import com.calvevia.reward.tigermachine.tigersupport.LHJMachine;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.helper.ErrorMessages;
import com.prirato.strategy.base.helper.PriraToSdkManager;
import com.prirato.strategy.base.helper.StrategyKeyHelper;
import com.prirato.strategy.base.dialog.RuleDialog;
import com.prirato.strategy.base.callback.ConfigCallback;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.normal.bean.NormalMissionResult;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TMDActivity extends BActivity {
    @BindView(R.id.slotmachine_view)
    LHJMachine LHJMachine;
    @BindView(R.id.ad_container)
    ViewGroup adContainer;
    @BindView(R.id.lottery_iv)
    ImageView lotteryIv;

    @BindView(R.id.left_times_tv)
    TextView leftTimesTv;//转盘次数

    /**
     * Total plays allowed, read once in initdata and compared with the stored used-play count in
     * refreshView and viewClick.
     */
    private int mPlayAllCount;

    /**
     * Set in checkTimes and cleared only when awardCoin's mission request answers, so a second tap
     * cannot start another spin while a reward is still pending.
     */
    private boolean mIsPlaying;  //防重复点击

    /**
     * Mission id for the base reward; submitDoubleTask uses a different id built with
     * appendDailyStrategySuffix.
     */
    private String taskId;

    /**
     * Reel images in the order tiger_1 to tiger_5, filled in initdata and handed to LHJMachine in
     * initview.
     */
    private CopyOnWriteArrayList<Bitmap> bitmaps;

    @Override
    protected int getLayoutId() {
        return R.layout.act_tiger_machine_layout;
    }


    @Override
    protected void initdata() {
        // Ad requests go out first, then the five decoded drawables fill the list that initview
        // passes to setReelData.
        loadAd();
        mPlayAllCount = RewardConfigManager.getRewardRate();
        taskId = StrategyKeyHelper.appendStrategySuffix("TigerReward");
        bitmaps = new CopyOnWriteArrayList<>();
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tiger_1));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tiger_2));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tiger_3));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tiger_4));
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tiger_5));
    }

    @Override
    protected void initview() {
        AnalyticsManager.getInstance().trackEvent("tiger_machine_show");
        LHJMachine.setReelData(bitmaps, 0,1,2);
        LHJMachine.setSlotMachineListener(new LHJMachine.SlotMachineListener() {
            // Each finished spin refreshes the counter, starts the reward request and clears
            // isNeedShowBackIns, so the close interstitial is no longer requested after the first
            // result.
            @Override
            public void onResult(int first, int second, int third) {
                refreshView();
                awardCoin();
                isNeedShowBackIns = false;
            }

            @Override
            public boolean allowWin(int col) {
                return false;
            }
        });
        refreshView();
    }

    private void refreshView() {
        // Example: with mPlayAllCount 10 and a stored count of 12, leftTimes is -2 and Math.max
        // makes the label show 0.
        int leftTimes = mPlayAllCount - PrefsUtils.getIntFromString("tiger_machine_lottery_times", 0);
        leftTimesTv.setText(Html.fromHtml(String.format(getString(R.string.tiger_remain), Math.max(leftTimes, 0))));
    }

    /**
     * Starts true and is cleared in onResult; needShowCloseInterstitial reports it only for
     * non-organic users.
     */
    private boolean isNeedShowBackIns = true;

    @Override
    protected boolean needShowCloseInterstitial() {
        // Organic users never get the close interstitial, and others get it only until the first
        // spin result arrives.
        if(AttributionManager.isOrganic()){
            return false;
        }
        return isNeedShowBackIns;
    }

    @Override
    protected boolean setTransparentStatusEnable() {
        return true;
    }

    @OnClick(value = {R.id.lottery_iv, R.id.iv_back,R.id.rule_iv})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.lottery_iv:
                // The stored count is checked before spinning; at or above the limit only a
                // zero-remaining toast is shown and no spin starts.
                if (PrefsUtils.getIntFromString("tiger_machine_lottery_times", 0) >= mPlayAllCount) {
                    ToastUtils.showShortToast(Html.fromHtml(String.format(getString(R.string.tiger_remain), 0)));
                } else {
                    checkTimes();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rule_iv:
                new RuleDialog(this).show(this);
                break;
            default:
                break;
        }
    }

    private void loadAd() {
        // The native ad fills adContainer; the rewarded ad is loaded with the group-four key, the
        // same placement later given to the reward dialog.
        String adkey = ApiKeys.getGroupOneKeyPlain();
        AdManager.showNativeAd(TMDActivity.this, adContainer, adkey, R.layout.ad_fl_layout_for_tab_banner, null);
        String rewardAd = ApiKeys.getGroupFourKeyPlain();
        AdManager.loadRewardedAd(this, rewardAd, null);
    }

    private void checkTimes() {
        // Drops the tap while an earlier spin's reward request has not answered yet.
        if (mIsPlaying) {
            return;
        }
        mIsPlaying = true;
        AnalyticsManager.getInstance().trackEvent("tigergame_click_go");
        startLottery();
    }

    private void startLottery() {
        LHJMachine.spin(-1);
    }

    /**
     * Written by awardCoin and read again in onWatchFinished when the video ends, so the doubled
     * amount uses the field's value at that moment.
     */
    int coinNum = 0;
    private void awardCoin() {
        // Organic users draw coins from getAltRandomRate with a factor of 5, and others draw from
        // getRandomRate with 2; the factor goes to the dialog as its double factor.
        boolean isOrganic = AttributionManager.isOrganic();
        //抽奖完成，累加次数
        final int rate = isOrganic ? 5 : 2;
        if (isOrganic) {
            coinNum = RewardConfigManager.getAltRandomRate();
        } else {
            coinNum = RewardConfigManager.getRandomRate();
        }

        LogUtil.log("老虎机奖励 isOrganic = " + isOrganic + ", coinnum = " + coinNum + ", rate = " + rate);

        // The play is counted only once the mission is accepted; a failure leaves the stored count
        // unchanged except in the daily-limit case.
        PriraToSdkManager.requestMission(this, taskId, coinNum, new ConfigCallback<NormalMissionResult>() {
            @Override
            public void onSuccess(final NormalMissionResult missionResult) {
                mIsPlaying = false;
                // The count is stored as a string, so it is read, incremented by one and written
                // back.
                PrefsUtils.putIntAsString("tiger_machine_lottery_times", PrefsUtils.getIntFromString("tiger_machine_lottery_times", 0) + 1);
                LogUtil.log("lotteryTimes:" + PrefsUtils.getIntFromString("tiger_machine_lottery_times", 0));
                refreshView();
                AnalyticsManager.getInstance().trackEvent("tiger_machine_count");
                new CommonRewardDialog(TMDActivity.this)
                        .setSkipAd(isOrganic)
                        .setExtraData(ApiKeys.getGroupOneKey())
                        .setAdPlacement(ApiKeys.getGroupFourKeyPlain())
                        .setDoubleFactor(rate)
                        .setButtonAction(getString(R.string.watch_video_point_double))
                        .setPoints(coinNum)
                        .setListener(new CommonRewardDialog.CommonRewardDialogListener() {
                            @Override
                            public void onRewardGranted(CommonRewardDialog dialog) {
                                super.onRewardGranted(dialog);
                                if (!isFinishing()){
                                    dialog.dismiss();
                                }
                            }

                            // Credits only the extra part, coinNum × (rate − 1): 100 coins at rate
                            // 2 add 100 for a total of 200, and at rate 5 add 400 for a total of
                            // 500.
                            @Override
                            public void onWatchFinished(CommonRewardDialog dialog) {
                                super.onWatchFinished(dialog);
                                //处理翻倍的逻辑
                                int diff = coinNum * (rate - 1);
                                LogUtil.log("老虎机翻倍之后的数额 coin = " + diff);
                                submitDoubleTask(taskId, diff, isOrganic);
                            }
                        })
                        .showIfAlive(TMDActivity.this);
            }

            @Override
            public void onError(int code, String message) {
                mIsPlaying = false;
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put("error", ErrorMessages.getErrorMessage(code));
                AnalyticsManager.getInstance().trackEventWithParams("tiger_task_failed", errorMap);
                ToastUtils.showShortToast(ErrorMessages.getErrorMessage(code));
                // Writing the full limit makes refreshView show 0 and stops the next lottery_iv
                // click at the limit check.
                if (code == ErrorMessages.CODE_DAILY_LIMIT) {
                    PrefsUtils.putIntAsString("tiger_machine_lottery_times", mPlayAllCount);
                    refreshView();
                }
            }
        });
    }


    /**
     * coinNum here is the extra amount computed in onWatchFinished and shadows the field; on
     * success the dialog shows that amount with a play-again button and no listener.
     */
    private void submitDoubleTask(String taskId, final int coinNum, final boolean isOrganic) {
        String doubleTaskId = StrategyKeyHelper.appendDailyStrategySuffix("TigerReward");
        PriraToSdkManager.requestMission(TMDActivity.this, doubleTaskId, coinNum, new ConfigCallback<NormalMissionResult>() {
            @Override
            public void onSuccess(NormalMissionResult missionResult) {
                AnalyticsManager.getInstance().trackEvent("tigergame_count_2t");
                new CommonRewardDialog(TMDActivity.this)
                        .setSkipAd(isOrganic)
                        .setExtraData(ApiKeys.getGroupOneKey())
                        .setButtonAction(getString(R.string.play_again))
                        .setPoints(coinNum)
                        .showIfAlive(TMDActivity.this);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortToast(ErrorMessages.getErrorMessage(code));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
