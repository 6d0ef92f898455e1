/*
 * Runs a card-picking reward game with a daily play limit. Three cards first play an intro flip
 * animation. The player then taps one, and after a flip a random coin amount is submitted as a
 * mission through PriraToSdkManager. Plays used today and the date they belong to are kept in
 * preferences: resetSpData zeroes the count whenever the stored date is not today, and a play is
 * counted only after the mission succeeds. isFlipCarding blocks taps from the start of a flip
 * until the mission callback returns. On success a result dialog can lead to a second submission
 * of the same amount; cancelling, a failed mission and that second submission all call refreshView
 * to reset the board.
 */
package com.calvevia.reward.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.reward.R;
import com.calvevia.reward.dialog.CommonRewardDialog;
import com.calvevia.reward.dialog.FlipCardResultDialog;
import com.calvevia.reward.manager.ActManager;
import com.calvevia.reward.manager.RewardConfigManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.callback.ConfigCallback;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.helper.ErrorMessages;
import com.prirato.strategy.base.helper.PriraToSdkManager;
import com.prirato.strategy.base.helper.StrategyKeyHelper;
import com.prirato.strategy.normal.bean.NormalMissionResult;

import java.util.HashMap;

public class FlipCardActivity extends BActivity {

    @BindView(R.id.iv_choose_tip)
    ImageView chooseTipIv;
    @BindView(R.id.iv_filpcard_1)
    ImageView flipCard1Iv;
    @BindView(R.id.iv_filpcard_2)
    ImageView flipCard2Iv;
    @BindView(R.id.iv_filpcard_3)
    ImageView flipCard3Iv;

    @BindView(R.id.tv_left_times)
    TextView leftTimesTv;


    /**
     * animation1 and animation3 are replaced by translate animations in refreshView; animation2 is
     * used only by the intro.
     */
    private Animation animation1;
    private Animation animation2;
    private Animation animation3;
    /**
     * Reloaded on each play, so only the listener for that play's chosen card is attached.
     */
    private Animation animationResult;
    /**
     * Built in initdata and used for the first submission; the doubled reward uses a separate
     * daily id.
     */
    private String taskId;
    /**
     * 是否返回弹出插屏，包括右上角返回键，物理返回键和返回键
     */
    private boolean isNeedShowBackIns = true;

    /**
     * 总次数
     */
    private int mAllPlayTimes;
    /**
     * 标记：老虎机是否有操作过了
     */
    private boolean mStartRun;

    /**
     * Set in startFlipCard and cleared only in the two awardCoin callbacks; while true,
     * checkIsCanFlipCard ignores every tap.
     */
    boolean isFlipCarding = false;

    /**
     * 当前金币数
     */
    private int coinNum = 0;

    /**
     * Plays the intro for one card: flip away, show that card's own back image with the reverse
     * flip, hold it 600 ms, then restore the starting image. It then runs translate_right on card
     * 1 or translate_left on card 3. The first animation starts at once, so calling this begins
     * the intro.
     */
    private void initFlipCard(Animation animation, ImageView flipCardIv, int resourceId) {
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A fresh Animation is loaded per run so that its listener belongs to this card
                // alone.
                final Animation animationTemp = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.animation_front);
                flipCardIv.setImageResource(resourceId);
                animationTemp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        flipCardIv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The follow-up animation is chosen by comparing view references;
                                // card 2 gets none.
                                flipCardIv.setImageResource(R.drawable.img_filpcard_front);
                                if (flipCardIv == flipCard1Iv) {
                                    Animation animationTemp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_translate_right);
                                    flipCardIv.startAnimation(animationTemp);
                                } else if (flipCardIv == flipCard3Iv) {
                                    Animation animationTemp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_translate_left);
                                    flipCardIv.startAnimation(animationTemp);
                                }
                            }
                        }, 600);
                    }
                });
                flipCardIv.startAnimation(animationTemp);
            }
        });
        flipCardIv.startAnimation(animation);
    }

    /**
     * 预加载广告
     */
    private void preloadAd() {
        // Reached only from the first startFlipCard of this activity instance.
        ActManager.preloadOpenRvAd(this, "CONFIG_TYPE_SPINNER");
    }

    /**
     * 重置已用次数
     */
    private void resetSpData() {
        // Compares formatted date strings, so any change in the formatted text counts as a new
        // day. For example, yesterday's date with 5 used becomes today's date with 0 used.
        String curDay = TimeUtil.formatNow(TimeUtil.dateFormat);
        String previousDay = PrefsUtils.getString("sp_flip_card_date","");
        if (previousDay.equals(curDay)) {
        } else {
            PrefsUtils.putString("sp_flip_card_date", curDay);
            PrefsUtils.putInt("sp_flip_card_used_times", 0);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // This shows the plays left for today, e.g. 5 allowed and 2 used gives 3 left.
        int playedTimes = PrefsUtils.getInt("sp_flip_card_used_times", 0);
        leftTimesTv.setText(String.format(getString(R.string.spinner_remain),
                mAllPlayTimes - playedTimes));

        //第一次要显示用户怎么选择的提示
        boolean isShowChooseTip = PrefsUtils.getBoolean("sp_flip_card_tip", true);
        // The flag is cleared right after showing, so the tip appears only on the first open, and
        // it pulses for as long as it is shown because zoomAnimate repeats forever.
        if (isShowChooseTip) {
            chooseTipIv.setVisibility(View.VISIBLE);
            zoomAnimate(chooseTipIv);
            PrefsUtils.putBoolean("sp_flip_card_tip", false);
        } else {
            chooseTipIv.setVisibility(View.GONE);
        }

        flipCard1Iv.setImageResource(R.drawable.img_filpcard_front);
        flipCard2Iv.setImageResource(R.drawable.img_filpcard_front);
        flipCard3Iv.setImageResource(R.drawable.img_filpcard_front);
        // Three separate instances are needed because initFlipCard sets a listener on each, and a
        // shared Animation keeps only the last listener set.
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_back);
        animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_back);
        animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_back);
        initFlipCard(animation1, flipCard1Iv, R.drawable.img_filpcard_back_1);
        initFlipCard(animation2, flipCard2Iv, R.drawable.img_filpcard_back_2);
        initFlipCard(animation3, flipCard3Iv, R.drawable.img_filpcard_back_3);
    }

    private void refreshView() {
        // Returns the board to its starting look after a play: it rereads the remaining count,
        // puts all three cards back to the starting image and replays the translate moves that end
        // the intro on cards 1 and 3.
        int playedTimes = PrefsUtils.getInt("sp_flip_card_used_times", 0);
        leftTimesTv.setText(String.format(getString(R.string.spinner_remain),
                mAllPlayTimes - playedTimes));
        flipCard1Iv.setImageResource(R.drawable.img_filpcard_front);
        flipCard2Iv.setImageResource(R.drawable.img_filpcard_front);
        flipCard3Iv.setImageResource(R.drawable.img_filpcard_front);
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_translate_right);
        animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_translate_left);
        flipCard1Iv.startAnimation(animation1);
        flipCard3Iv.startAnimation(animation3);
    }

    @Override
    protected boolean needShowCloseInterstitial() {
        return isNeedShowBackIns;
    }

    @OnClick({R.id.back, R.id.iv_choose_tip,
            R.id.iv_filpcard_1, R.id.iv_filpcard_choose_1,
            R.id.iv_filpcard_2, R.id.iv_filpcard_choose_2,
            R.id.iv_filpcard_3, R.id.iv_filpcard_choose_3,
    })
    public void viewClick(View view) {
        // The tip image counts as a tap on the middle card, and each card and its choose button
        // lead to the same card view.
        switch (view.getId()) {
            case R.id.iv_filpcard_2:
            case R.id.iv_filpcard_choose_2:
            case R.id.iv_choose_tip:
                checkIsCanFlipCard(flipCard2Iv);
                break;
            case R.id.iv_filpcard_1:
            case R.id.iv_filpcard_choose_1:
                checkIsCanFlipCard(flipCard1Iv);
                break;
            case R.id.iv_filpcard_3:
            case R.id.iv_filpcard_choose_3:
                checkIsCanFlipCard(flipCard3Iv);
                break;
            case R.id.back://返回按钮
                onBackPressed();
                break;
        }
    }

    /**
     * Used-up plays only show a toast. A new day resets the count before it is read.
     */
    private void checkIsCanFlipCard(ImageView flipCardIv) {
        // A tap during a flip or while the mission request is pending does nothing.
        if (isFlipCarding) {
            return;
        }
        resetSpData();
        int count = PrefsUtils.getInt("sp_flip_card_used_times", 0);
        // For example, with a limit of 5, a count of 4 starts a flip and a count of 5 shows the
        // used-up toast.
        if (count >= mAllPlayTimes) {
            ToastUtils.showShortToast(getString(R.string.count_used_up));
        } else {
            startFlipCard(flipCardIv);
        }
    }

    /**
     * 开始游戏
     */
    private void startFlipCard(ImageView flipCardIv) {
        // The ad preload runs only on the first play of this activity instance.
        if (!mStartRun) {
            mStartRun = true;
            preloadAd();
        }
        isFlipCarding = true;
        // The date was already refreshed in checkIsCanFlipCard, so on the same day this changes
        // nothing.
        resetSpData();
        animationResult = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_back);
        animationResult.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation animationTemp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_front);
                // Whichever card was tapped, the revealed image is img_filpcard_back_2.
                flipCardIv.setImageResource(R.drawable.img_filpcard_back_2);
                flipCardIv.startAnimation(animationTemp);
                // The end is still caught even though the listener is attached after
                // startAnimation, because a view animation only begins on a later draw pass.
                animationTemp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The coin request is sent only after the reveal has finished.
                        awardCoin();
                    }
                });
            }
        });
        flipCardIv.startAnimation(animationResult);
    }

    private void addFlipCardCount() {
        // Reads, adds one and writes back, so 2 becomes 3. It is called only after a successful
        // mission, so a failed submission uses up no play.
        int count = PrefsUtils.getInt("sp_flip_card_used_times", 0) + 1;
        PrefsUtils.putInt("sp_flip_card_used_times", count);
    }

    @Override
    protected void initview() {
        initView();
    }

    /**
     * Sets mAllPlayTimes, which initView uses for the remaining count, so the shown count is right
     * only if this runs first.
     */
    @Override
    protected void initdata() {
        taskId = StrategyKeyHelper.appendStrategySuffix("TigerReward");
        mAllPlayTimes = RewardConfigManager.getRewardRate();
        resetSpData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.filpcard_act_layout;
    }

    /**
     * Pulses the view between 0.9 and 1.1 scale with infinite repeats. Both axes take the 1500 ms
     * set on the AnimatorSet and start together, so the view scales evenly.
     */
    public static void zoomAnimate(View view) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                0.9f, 1.0f, 1.1f, 0.9f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                0.9f, 1.0f, 1.1f, 0.9f);
        //设置动画
        scaleX.setRepeatMode(ValueAnimator.RESTART);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.RESTART);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        animSet.setDuration(1500);
        animSet.play(scaleX).with(scaleY);
        animSet.start();
    }

    /**
     * 显示结果
     */
    private void showResultDialog() {
        // Skips the dialog when the activity is finishing or destroyed, for example if the mission
        // reply arrives after the user has left.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FlipCardResultDialog resultDialog = new FlipCardResultDialog(this);
        resultDialog.setListener(new FlipCardResultDialog.FlipCardResultDialogListener() {
            @Override
            public void onCancelled(FlipCardResultDialog dialog) {
                super.onCancelled(dialog);
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                // Cancelling resets the board; onRewardGranted only dismisses the dialog.
                refreshView();
            }

            @Override
            public void onRewardGranted(FlipCardResultDialog dialog) {
                super.onRewardGranted(dialog);
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onWatchFinished(FlipCardResultDialog dialog) {
                super.onWatchFinished(dialog);
                //看了广告，多领一倍金币
                submitDoubleTask(taskId, coinNum);
            }

        });
        resultDialog.showIfAlive(this);
    }

    /**
     * 发放金币
     */
    private void awardCoin() {
        // Stored in the field so that onWatchFinished can submit the same amount again.
        coinNum = RewardConfigManager.getRandomRate();
        PriraToSdkManager.requestMission(this, taskId, coinNum,
                new ConfigCallback<NormalMissionResult>() {
                    @Override
                    public void onSuccess(NormalMissionResult result) {
                        // Both callbacks clear the busy flag; if it stayed set, no later tap could
                        // start a flip.
                        isFlipCarding = false;
                        addFlipCardCount();
                        showResultDialog();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        isFlipCarding = false;
                        //老虎机任务提交失败打点
                        HashMap<String, String> map = new HashMap<>();
                        map.put("error", ErrorMessages.getErrorMessage(errorCode));
                        AnalyticsManager.getInstance().trackEventWithParams("tiger_task_failed", map);
                        ToastUtils.showShortToast(ErrorMessages.getErrorMessage(errorCode));
                        // On failure the play is not counted and the board is reset.
                        refreshView();
                    }
                });
    }

    /**
     * 双倍任务
     */
    private void submitDoubleTask(String taskKey, int points) {
        // The board is reset before the request, so the reset happens even if the doubling fails.
        refreshView();

        // The double reward uses the daily TigerReward task id, not taskKey.
        PriraToSdkManager.requestMission(this, StrategyKeyHelper.appendDailyStrategySuffix("TigerReward"), points,
                new ConfigCallback<NormalMissionResult>() {
                    @Override
                    public void onSuccess(NormalMissionResult result) {
                        // For example, a first award of 30 coins submits 30 more here, and this
                        // dialog shows them with the play-again label.
                        CommonRewardDialog rewardDialog =
                                new CommonRewardDialog(FlipCardActivity.this)
                                        .setExtraData(ApiKeys.getGroupOneKey())
                                        .setButtonAction(FlipCardActivity.this.getString(R.string.play_again))
                                        .setPoints(points);
                        rewardDialog.showIfAlive(FlipCardActivity.this);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ToastUtils.showShortToast(ErrorMessages.getErrorMessage(errorCode));
                    }
                });
    }

}
