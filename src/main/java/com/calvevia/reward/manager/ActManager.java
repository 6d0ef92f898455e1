/*
 * Runs the spinner and scratch-card reward flow. handleAwardClick reads a comma-separated entry
 * from the sequence config. An open action whose value is 1 or 2 calls startAwardFlow, which takes
 * a ratio, a coin amount and a task id from the organic flag and RewardConfigManager. A ratio
 * above 1 requests a mission and shows a reward dialog whose video leads to a bonus mission for
 * the remaining multiple. A ratio of 1 first shows a retry dialog offering a video. RewardCallback
 * hears the show, dismiss and skip events, and closing a bonus dialog preloads the next rewarded
 * ad.
 */
package com.calvevia.reward.manager;

import android.app.Activity;
import android.content.DialogInterface;

import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.reward.R;
import com.calvevia.reward.dialog.CommonRewardDialog;
import com.prirato.strategy.base.config.ActConfig;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.callback.ConfigCallback;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.helper.ErrorMessages;
import com.prirato.strategy.base.helper.PriraToSdkManager;
import com.prirato.strategy.base.helper.StrategyKeyHelper;
import com.prirato.strategy.normal.bean.NormalMissionResult;

import java.util.HashMap;

/**
 * 抽卡活动管理器
 */
public class ActManager {
    /**
     * Parameter key that holds the failure message in the scratch and wheel task-failed analytics
     * events.
     */
    private static final String LOG_KEY_ERROR = "error";

    /**
     * Mission ids chosen by getTaskId. The Small ids go with big-number or organic draws, and the
     * Big ids go with normal non-organic draws, so check getTaskId before renaming them.
     */
    private static final String TASK_ID_SPINNER_SMALL = "SpinnerSmallReward";
    private static final String TASK_ID_SPINNER_BIG = "SpinnerBigReward";
    private static final String TASK_ID_SCRATCH_SMALL = "ScratchSmallReward";
    private static final String TASK_ID_SCRATCH_BIG = "ScratchBigReward";

    /**
     * Returns the comma-split fields of the entry at position, or two empty strings when position
     * is past the end. String.split drops trailing empty fields, so "1,0," yields two elements,
     * and a value without a comma yields one. A negative position or a missing config is not
     * caught here and propagates as an exception.
     */
    public static String[] getAwardParts(String configType, int position) {
        ActConfig awardConfig = ConfigLoader.getInstance().getSequenceConfig(configType);
        int length = awardConfig.actConfig.size();
        if (position >= length) {
            return new String[]{"", ""};
        }
        return awardConfig.actConfig.get(position).value.split(",");
    }

    /**
     *  点击给坐标对应的操作赋予相应的值
     */
    private static String getAwardValue(String configType, int position, String action) {
        // Any failure, such as a missing config or a field index past the end of the split value,
        // comes back as an empty string from the catch below.
        try {
            ActConfig awardConfig = ConfigLoader.getInstance().getSequenceConfig(configType);
            int length = awardConfig.actConfig.size();
            // Positions past the configured entries count as "0", which handleAwardClick ignores
            // for both actions.
            if (position >= length) {
                return "0";
            }
            String value = awardConfig.actConfig.get(position).value;
            // A value without a comma is returned whole for any action. With a comma, fields 0, 1
            // and 2 belong to open, close and show-ad; for example, "2,0,1" gives "2" for
            // AWARD_DIALOG_OPEN. A value with only two fields throws on AWARD_DIALOG_SHOW_AD and
            // so returns "".
            if (value.contains(",")) {
                String[] fields = value.split(",");
                switch (action) {
                    case "AWARD_DIALOG_OPEN":
                        value = fields[0];
                        break;
                    case "AWARD_DIALOG_CLOSE":
                        value = fields[1];
                        break;
                    case "AWARD_DIALOG_SHOW_AD":
                        value = fields[2];
                        break;
                    // An unknown action gets the whole comma-joined value.
                    default:
                        return value;
                }
            }
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    public static void handleAwardClick(Activity activity, String configType, int position, String action, RewardCallback rewardCallback, boolean fromFilterConfig) {
        // The value is never null: a null stored value fails at contains inside getAwardValue and
        // comes back as "", so the String switches below cannot throw on it.
        String value = getAwardValue(configType, position, action);
        // The lookup above still runs, but its result is discarded.
        if (fromFilterConfig) {
            // 将分值置为1，显示抽卡/转盘弹窗
            value = "1";
        }
        if ("AWARD_DIALOG_OPEN".equals(action)) {
            // Only "1" and "2" do anything: "1" starts a big-number draw and "2" a normal one. "",
            // "0" and any other value leave the click with no effect and no callback.
            switch (value) {
                case "1":
                    startAwardFlow(activity, configType, true, rewardCallback);
                    break;
                case "2":
                    startAwardFlow(activity, configType, false, rewardCallback);
                    break;
                case "3":
                case "4":
                default:
                    break;
            }
        } else if ("AWARD_DIALOG_CLOSE".equals(action)) {
            // Every close value falls through to break, so a close click has no effect.
            switch (value) {
                case "1":
                case "0":
                default:
                    break;
            }
        }
    }

    /**
     * 开启奖励流程
     * 
     * @param activity 当前 Activity
     * @param configType 配置类型（转盘/刮卡）
     * @param isBigNumber 是否为大额奖励
     * @param rewardCallback 奖励回调
     */
    private static void startAwardFlow(Activity activity, String configType, boolean isBigNumber, RewardCallback rewardCallback) {
        // The organic flag is read once and passed to every step, so the ratio, coin amount, task
        // id and dialogs all agree for this draw.
        boolean isOrganic = AttributionManager.isOrganic();
        int currAwardRatio = getMultiplier(configType, isBigNumber, isOrganic);
        int currAwardCoin = getAwardCoin(configType, isBigNumber, isOrganic);
        String currAwardTaskId = getTaskId(configType, isBigNumber, isOrganic);
        // A ratio of exactly 1 shows the retry dialog first; any other ratio, including 0 or a
        // negative value from config, goes straight to the reward dialog.
        if (currAwardRatio != 1) {
            showRewardDialog(activity, configType, currAwardCoin, currAwardTaskId, currAwardRatio, rewardCallback, isOrganic);
        } else {
            showRetryDialog(activity, configType, currAwardCoin, currAwardTaskId, rewardCallback, isOrganic);
        }
    }


    /**
     * 根据配置类型、是否大额及是否自然用户获取奖励倍率
     */
    private static int getMultiplier(String configType, boolean isBigNumber, boolean isOrganic) {
        // Organic users take the Cap value whatever isBigNumber is. Non-organic users take Weight
        // for big draws and Limit otherwise, read from RewardConfigManager on each call.
        int multiplier;
        switch (configType) {
            case "CONFIG_TYPE_SPINNER":
                if (isOrganic) {
                    multiplier = RewardConfigManager.getRewardCap();
                } else if (isBigNumber) {
                    multiplier = RewardConfigManager.getRewardWeight();
                } else {
                    multiplier = RewardConfigManager.getRewardLimit();
                }
                break;
            case "CONFIG_TYPE_SCRATCH":
                if (isOrganic) {
                    multiplier = RewardConfigManager.getBonusCap();
                } else if (isBigNumber) {
                    multiplier = RewardConfigManager.getBonusWeight();
                } else {
                    multiplier = RewardConfigManager.getBonusLimit();
                }
                break;
            default:
                // An unknown config type gets 1, which sends startAwardFlow to the retry dialog.
                multiplier = 1;
                break;
        }
        // Any type other than the spinner is logged with the scratch label, unknown types
        // included.
        String tips = configType.equals("CONFIG_TYPE_SPINNER") ? "转盘" : "刮卡";
        LogUtil.log(tips + " 倍率 = " + multiplier + ", isOrganic = " + isOrganic);
        return multiplier;
    }

    /**
     * 显示奖励弹窗
     * 
     * @param activity 当前 Activity
     * @param configType 配置类型（转盘/刮卡）
     * @param awardCoin 可能的奖励金额
     * @param currAwardTaskId 当前奖励任务 ID
     * @param currAwardRatio 当前奖励倍率
     * @param rewardCallback 奖励回调
     * @param isOrganic 是否为自然用户
     */
    private static void showRewardDialog(Activity activity, String configType, int awardCoin, String currAwardTaskId, int currAwardRatio, RewardCallback rewardCallback, boolean isOrganic) {
        // The mission id gets the strategy suffix here, while the bonus mission after the video
        // uses the daily suffix instead. awardCoin is both the amount requested and the
        // amount shown.
        PriraToSdkManager.requestMission(activity, StrategyKeyHelper.appendStrategySuffix(currAwardTaskId), awardCoin, new ConfigCallback<NormalMissionResult>() {
            // The count event fires only for ratios of 1 or less, which is how the retry dialog
            // calls this method. Ratios above 1 log their count in showTaskRewardDialog once the
            // bonus mission succeeds.
            @Override
            public void onSuccess(NormalMissionResult data) {
                // 點擊次數統計
                if (currAwardRatio <= 1) {
                    switch (configType) {
                        case "CONFIG_TYPE_SPINNER":
                            AnalyticsManager.getInstance().trackEvent("spinner_count_2t");
                            break;
                        case "CONFIG_TYPE_SCRATCH":
                            AnalyticsManager.getInstance().trackEvent("scratch_count_2t");
                            break;
                        default:
                            break;
                    }
                }
                // activity可能在聲請任務的期間關閉
                if (activity == null || activity.isFinishing()) {
                    // Returning here skips both onShow and onDismiss, so the callback hears
                    // nothing for this draw.
                    return;
                }
                // These defaults suit a ratio of 1: the bottom ad unit as extra data, the
                // play-again button, and awardCoin as the points shown.
                CommonRewardDialog dialog = new CommonRewardDialog(activity)
                        .setSkipAd(isOrganic)
                        .setExtraData(getAdUnitId(configType, AdType.BOTTOM_FL))
                        .setDoubleFactor(currAwardRatio)
                        .setPoints(awardCoin)
                        .setButtonAction(activity.getString(R.string.play_again));
                // Above 1, the dialog switches to the full-screen ad unit and the double-points
                // video button, and its listener drives the bonus mission.
                if (currAwardRatio > 1) {
                    dialog.setAdPlacement(getAdUnitId(configType, AdType.OPEN_FULL_SCREEN));
                    dialog.setButtonAction(activity.getString(R.string.watch_video_point_double));
                    dialog.setListener(new CommonRewardDialog.CommonRewardDialogListener() {
                        @Override
                        public void onRewardGranted(CommonRewardDialog dialog) {
                            super.onRewardGranted(dialog);
                            if (activity != null && !activity.isFinishing()) {
                                // Dismissing fires the dismiss listener set further down, which
                                // reports onDismiss.
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onWatchFinished(CommonRewardDialog dialog) {
                            super.onWatchFinished(dialog);
                            // activity可能在聲請任務的期間關閉
                            if (activity != null && !activity.isFinishing()) {
                                if (currAwardRatio > 1) {
                                    // The first mission covered awardCoin once, so the bonus
                                    // requests the remaining (ratio - 1) times. For example, ratio
                                    // 3 with 500 coins requests 1000 more, making 1500 in total.
                                    int currAwardCoin = (currAwardRatio - 1) * awardCoin;
                                    showTaskRewardDialog(activity, configType, StrategyKeyHelper.appendDailyStrategySuffix(currAwardTaskId), currAwardCoin, rewardCallback, isOrganic);
                                } else {
                                    CommonRewardDialog againDialog = new CommonRewardDialog(activity)
                                            .setSkipAd(isOrganic)
                                            .setButtonAction(activity.getString(R.string.play_again))
                                            .setDoubleFactor(currAwardRatio)
                                            .setPoints(awardCoin);
                                    againDialog.setOnDismissListener((dismissedDialog) -> {
                                        reloadRvAd(activity, configType, dismissedDialog);
                                    });
                                    againDialog.showIfAlive(activity);
                                }
                            }
                        }

                        // Ignores the dismissed dialog and preloads the OPEN_RV ad for the next
                        // draw.
                        private static void reloadRvAd(Activity activity, String configType, DialogInterface dismissedDialog) {
                            preloadOpenRvAd(activity, configType);
                        }
                    });
                }
                // onShow is reported before the dialog is shown, and only after the activity check
                // has passed.
                if (rewardCallback != null) {
                    rewardCallback.onShow();
                }
                // Set after the ratio branch so that both variants report onDismiss when closed,
                // including the self-dismiss after a granted reward.
                dialog.setOnDismissListener((dismissedDialog) -> {
                    notifyDismissed(rewardCallback, dismissedDialog);
                });
                dialog.showIfAlive(activity);
            }

            private static void notifyDismissed(RewardCallback rewardCallback, DialogInterface dismissedDialog) {
                if (rewardCallback != null) {
                    rewardCallback.onDismiss();
                }
            }

            // On failure the callback gets onDismiss without any onShow. A task-failed event is
            // recorded for scratch or spinner, with the error text under LOG_KEY_ERROR, and the
            // same text is toasted; other config types send no event.
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (rewardCallback != null) {
                    rewardCallback.onDismiss();
                }

                HashMap<String, String> params = new HashMap<>();
                params.put(LOG_KEY_ERROR, ErrorMessages.getErrorMessage(errorCode));
                if ("CONFIG_TYPE_SCRATCH".equals(configType)) {
                    AnalyticsManager.getInstance().trackEventWithParams("scratch_task_failed", params);
                } else if ("CONFIG_TYPE_SPINNER".equals(configType)) {
                    AnalyticsManager.getInstance().trackEventWithParams("wheel_task_failed", params);
                }
                ToastUtils.showShortToast(ErrorMessages.getErrorMessage(errorCode));
            }
        });
    }

    /**
     * Requests the bonus mission, whose id the caller has already given the daily suffix, for the
     * extra coins worked out in onWatchFinished. It then shows a plain reward dialog with no
     * double factor and no listener.
     */
    private static void showTaskRewardDialog(Activity activity, String configType, String currAwardTaskId, int currAwardCoin, RewardCallback rewardCallback, boolean isOrganic) {
        PriraToSdkManager.requestMission(activity, currAwardTaskId, currAwardCoin, new ConfigCallback<NormalMissionResult>() {
            // Every success records the count event, and the reward callback is told neither when
            // this dialog shows nor when it closes.
            @Override
            public void onSuccess(NormalMissionResult data) {
                // 點擊次數統計
                switch (configType) {
                    case "CONFIG_TYPE_SPINNER":
                        AnalyticsManager.getInstance().trackEvent("spinner_count_2t");
                        break;
                    case "CONFIG_TYPE_SCRATCH":
                        AnalyticsManager.getInstance().trackEvent("scratch_count_2t");
                        break;
                    default:
                        break;
                }
                CommonRewardDialog dialog = new CommonRewardDialog(activity)
                        .setSkipAd(isOrganic)
                        .setExtraData(getAdUnitId(configType, AdType.BOTTOM_FL))
                        .setButtonAction(activity.getString(R.string.play_again))
                        .setPoints(currAwardCoin);
                // Closing the bonus dialog preloads the OPEN_RV ad for the next draw.
                dialog.setOnDismissListener((dismissedDialog) -> {
                    reloadRvAd(activity, configType, dismissedDialog);
                });
                dialog.showIfAlive(activity);
            }

            private static void reloadRvAd(Activity activity, String configType, DialogInterface dismissedDialog) {
                preloadOpenRvAd(activity, configType);
            }

            // On failure the callback gets onDismiss, the OPEN_RV ad is still preloaded, and the
            // error is toasted; no analytics event is sent here.
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (rewardCallback != null) {
                    rewardCallback.onDismiss();
                }
                preloadOpenRvAd(activity, configType);
                ToastUtils.showShortToast(ErrorMessages.getErrorMessage(errorCode));
            }
        });
    }

    /**
     * Shown when the ratio is 1: it offers a video for the same awardCoin and puts the cancel text
     * on the second button. A finishing activity returns before any callback fires.
     */
    private static void showRetryDialog(Activity activity, String configType, int awardCoin, String currAwardTaskId, RewardCallback rewardCallback, boolean isOrganic) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 记录是否已领取奖励，领取后关闭弹窗不再回调跳过
        boolean[] rewardGranted = {false};
        // rewardGranted is a one-element array because the listener and the lambda can only capture
        // effectively final locals, yet both must see the update.
        CommonRewardDialog dialog = new CommonRewardDialog(activity)
                .setSkipAd(isOrganic)
                .setExtraData(getAdUnitId(configType, AdType.BOTTOM_FL))
                .setDoubleFactor(1)
                .setPoints(awardCoin)
                .setAdPlacement(getAdUnitId(configType, AdType.OPEN_RV))
                .setButtonAction(activity.getString(R.string.watch_video_point_double))
                .setPlayAgainLabel(activity.getResources().getString(R.string.cancel))
                .setListener(new CommonRewardDialog.CommonRewardDialogListener() {
                    @Override
                    public void onRewardGranted(CommonRewardDialog dialog) {
                        super.onRewardGranted(dialog);
                        // The flag is set before dismiss so that the dismiss listener, which reads
                        // it, already sees the reward as granted.
                        rewardGranted[0] = true;
                        if (activity != null && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onWatchFinished(CommonRewardDialog dialog) {
                        super.onWatchFinished(dialog);
                        if (activity != null && !activity.isFinishing()) {
                            // Re-enters showRewardDialog with ratio 1, so the mission is requested
                            // once for awardCoin, the count event fires, and no bonus listener is
                            // attached.
                            showRewardDialog(activity, configType, awardCoin, currAwardTaskId, 1, rewardCallback, isOrganic);
                        }
                    }
                });
        dialog.setOnDismissListener((dismissedDialog) -> {
            onRetryDialogDismiss(rewardCallback, rewardGranted, dismissedDialog);
        });
        dialog.showIfAlive(activity);
    }

    /**
     * Closing without a granted reward reports onDismiss and then onSkip; once a reward is
     * granted, nothing is reported here.
     */
    private static void onRetryDialogDismiss(RewardCallback rewardCallback, boolean[] rewardGranted, DialogInterface dismissedDialog) {
        if (rewardCallback != null && !rewardGranted[0]) {
            rewardCallback.onDismiss();
            rewardCallback.onSkip();
        }
    }

    /**
     * Organic users get getRandomDuration or getRandomBonusDuration, and isBigNumber is ignored
     * for them. Other users pass isBigNumber to the Interval getters. An unknown config type gets
     * 0 coins.
     */
    private static int getAwardCoin(String configType, boolean isBigNumber, boolean isOrganic) {
        int currAwardCoin;
        switch (configType) {
            case "CONFIG_TYPE_SPINNER":
                if (isOrganic) {
                    currAwardCoin = RewardConfigManager.getRandomDuration();
                } else {
                    currAwardCoin = RewardConfigManager.getRandomInterval(isBigNumber);
                }
                break;
            case "CONFIG_TYPE_SCRATCH":
                if (isOrganic) {
                    currAwardCoin = RewardConfigManager.getRandomBonusDuration();
                } else {
                    currAwardCoin = RewardConfigManager.getRandomBonusInterval(isBigNumber);
                }
                break;
            default:
                currAwardCoin = 0;
                break;
        }
        String tips = configType.equals("CONFIG_TYPE_SPINNER") ? "转盘" : "刮卡";
        LogUtil.log(tips + " currAwardCoin = " + currAwardCoin + ", isOrganic = " + isOrganic);
        return currAwardCoin;
    }

    /**
     * isBigNumber or the organic flag selects the Small id, and a non-organic normal draw selects
     * the Big id. An unknown config type gets an empty id, which the retry path still passes
     * through showRewardDialog, where it is suffixed and requested.
     */
    private static String getTaskId(String configType, boolean isBigNumber, boolean isOrganic) {
        String currAwardTaskId;
        switch (configType) {
            case "CONFIG_TYPE_SPINNER":
                if (isOrganic || isBigNumber) {
                    currAwardTaskId = TASK_ID_SPINNER_SMALL;
                } else {
                    currAwardTaskId = TASK_ID_SPINNER_BIG;
                }
                break;
            case "CONFIG_TYPE_SCRATCH":
                if (isOrganic || isBigNumber) {
                    currAwardTaskId = TASK_ID_SCRATCH_SMALL;
                } else {
                    currAwardTaskId = TASK_ID_SCRATCH_BIG;
                }
                break;
            default:
                currAwardTaskId = "";
                break;
        }
        String tips = configType.equals("CONFIG_TYPE_SPINNER") ? "转盘" : "刮卡";
        LogUtil.log(tips + "taskId = " + currAwardTaskId + ", isOrganic = " + isOrganic);
        return currAwardTaskId;
    }

    /**
     * Spinner and scratch share one mapping; RED_PACKET_FL, GIFT_FL and any unknown config type
     * keep the initial empty string.
     */
    private static String getAdUnitId(String configType, AdType adType) {
        String adUnitId = "";
        switch (configType) {
            case "CONFIG_TYPE_SCRATCH":
            case "CONFIG_TYPE_SPINNER":
                if (adType == AdType.OPEN_RV) {
                    adUnitId = ApiKeys.getGroupFourKey();
                } else if (adType == AdType.OPEN_FULL_SCREEN) {
                    adUnitId = ApiKeys.getGroupFourKeyAlt();
                } else if (adType == AdType.RED_PACKET_FL) {
                } else if (adType == AdType.GIFT_FL) {
                } else if (adType == AdType.BOTTOM_FL) {
                    adUnitId = ApiKeys.getGroupOneKey();
                } else if (adType == AdType.CLOSE_INTERSTITIAL) {
                    adUnitId = ApiKeys.getEmptyValueAlt();
                }
                break;
            default:
                break;
        }
        return adUnitId;
    }

    /**
     * Called when a bonus dialog closes or a bonus mission fails, and public so other classes can
     * call it too; it does nothing once the activity is finishing.
     */
    public static void preloadOpenRvAd(Activity activity, String configType) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdManager.loadRewardedAd(activity, getAdUnitId(configType, AdType.OPEN_RV), null);
    }

    /**
     * 广告类型枚举
     */
    public enum AdType {
        /**
         * getAdUnitId maps OPEN_RV, OPEN_FULL_SCREEN, BOTTOM_FL and CLOSE_INTERSTITIAL to keys;
         * RED_PACKET_FL and GIFT_FL map to an empty id.
         */
        OPEN_RV,
        OPEN_FULL_SCREEN,
        RED_PACKET_FL,
        GIFT_FL,
        BOTTOM_FL,
        CLOSE_INTERSTITIAL
    }

    /**
     * 奖励回调抽象类
     */
    public abstract static class RewardCallback {
        /**
         * All three hooks default to no-ops, so a caller overrides only the ones it needs. onShow
         * comes before a reward dialog is shown, onDismiss follows its close or a failed mission,
         * and onSkip follows onDismiss when the retry dialog closes without a reward.
         */
        public void onShow() { }
        public void onSkip() { }
        public void onDismiss() { }
    }

}
