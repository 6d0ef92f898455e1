/*
 * Drives the reward module's coin flows. After SDK initialisation it picks a start-up dialog, it
 * converts pedometer steps into points behind a rewarded ad, and it handles interstitials around
 * entering the main screen. observeCoins initialises the SDK, then checkAndShowDialogs chooses
 * between the new-user gift and showOtherDialog; the gift flow ends in showOtherDialog once
 * claimed, cancelled or failed. Preferences hold the shared state: the gift flag, the Lazada flag
 * and name, the steps already exchanged, and the entry count written by startCoinTask and read by
 * showEnterMixFullAd.
 */
package com.calvevia.reward.arouter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.livedata.LazadaLiveData;
import com.calvevia.baselib.router.service.ICoinService;
import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.reward.R;
import com.calvevia.reward.activity.CashActivity;
import com.calvevia.reward.dialog.LazadaDialog;
import com.calvevia.reward.dialog.NewComerAwardDialog;
import com.calvevia.reward.dialog.NewComerAwradResultDialog;
import com.calvevia.reward.dialog.PedometerAwardErrDialog;
import com.calvevia.reward.dialog.PedometerAwardSuccessDialog;
import com.calvevia.reward.manager.RewardConfigManager;
import com.calvevia.reward.sign.SignDialog;
import com.calvevia.reward.sx.SophonXActivity;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.callback.ResultCallback;
import com.prirato.strategy.base.callback.ConfigCallback;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.model.SettingsBean;
import com.prirato.strategy.base.helper.CountryHelper;
import com.prirato.strategy.base.helper.ErrorMessages;
import com.prirato.strategy.base.helper.PriraToSdkManager;
import com.prirato.strategy.base.helper.StrategyKeyHelper;
import com.prirato.strategy.base.user.CachedUserInfo;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.normal.bean.NormalMissionResult;

public class CoinModuleService implements ICoinService {
    @Override
    public void init(Context context) {

    }
    /**
     * The decision is made only inside the success callback of the visitor registration. When
     * FeatureFlags.isEnabled() is true, or the user info or owner is null, no dialog is shown.
     */
    public void checkAndShowDialogs(Activity activity,ViewModelStoreOwner owner) {
        PriraToSdkManager.registerVisitor(owner,new ResultCallback<CachedUserInfo>() {
            @Override
            public void onSuccess(CachedUserInfo cachedUserInfo) {
                super.onSuccess(cachedUserInfo);
                if(FeatureFlags.isEnabled()){
                    return;
                }
                if (cachedUserInfo != null && owner != null) {
                    // Threshold read from CountryHelper.getNewUserGiftPoint(). The new-user
                    // gift is offered only while its flag is unset and the user's coins are below
                    // this value; otherwise the sign or Lazada dialog is shown.
                    int minCoins = CountryHelper.getNewUserGiftPoint();
                    if (!PrefsUtils.getBoolean("sp_is_get_new_user_gift", false) &&
                            cachedUserInfo.coin < minCoins) {
                        showNewComerGiftDialog(activity,owner);
                    } else {
                        showOtherDialog(activity,owner);
                    }

                }
            }
        });
    }

    private SignDialog showSignDialogIfNeed(Activity activity) {
        SignDialog signDialog = new SignDialog(activity);
        signDialog.tryShow(activity,false);
        return signDialog;
    }
    private LazadaDialog showLazadaDialogIfNeed(Activity activity,String rewardName) {
        LazadaDialog lazadaDialog = new LazadaDialog(activity, rewardName);
        lazadaDialog.showIfAlive(activity);
        return lazadaDialog;
    }
    /**
     * The stored Lazada flag chooses the follow-up. When it is set, the Lazada dialog opens at
     * once with the stored reward name, or an empty one. Otherwise the sign dialog shows and the
     * Lazada dialog waits for LazadaLiveData.
     */
    private void showOtherDialog(Activity activity, ViewModelStoreOwner owner) {
        boolean canShowLazada = PrefsUtils.getBoolean("lazada_can_show", false);
        LogUtil.log("Lazada showOtherDialog canShowLazada =  " + canShowLazada);
        if(canShowLazada) {
            LogUtil.log("Lazada showOtherDialog showLazadaDialogIfNeed");
            String rewardName = PrefsUtils.getString("lazada_reward","");
            showLazadaDialogIfNeed(activity, rewardName);
        }else{
            LogUtil.log("Lazada showOtherDialog showSignDialogIfNeed");
            showSignDialogIfNeed(activity);
            // owner is cast to LifecycleOwner, so callers must pass an object that is both. Each
            // non-null value whose getEnabled() is true opens another Lazada dialog with that
            // value's name.
            LazadaLiveData.getInstance().observe((LifecycleOwner)owner, new Observer() {
                @Override
                public void onChanged(Object o) {
                    if(o == null){
                        return;
                    }
                    SettingsBean settingsBean = (SettingsBean)o;
                    if(settingsBean.getEnabled()){
                        LogUtil.log("Lazada onChanged showLazadaDialogIfNeed");
                        showLazadaDialogIfNeed(activity,settingsBean.getName());
                    }
                }
            });
        }
    }

    @Override
    public int getCoins() {
        return UserInfoStore.getCoin();
    }

    /**
     * Two guards end in an error dialog before any ad. The first applies when the exchanged steps
     * already reach getTargetCount(). The second applies when the new steps are fewer than
     * getThresholdRatio(), which is the number of steps that makes one point.
     */
    @Override
    public void showCoinReward(Activity activity, int todaySteps) {
        AnalyticsManager.getInstance().trackEvent("exchange_points_button_click" );
        // This counter advances only after a successful mission request, so it counts steps
        // already paid out.
        int exchangedSteps = PrefsUtils.getIntFromString("steps_has_ex_today", 0);
        final int totalSteps = RewardConfigManager.getTargetCount();
        if(exchangedSteps >= totalSteps){
            LogUtil.log("今日兑换步数超上限");
            PedometerAwardErrDialog errDialog = new PedometerAwardErrDialog(activity, activity.getString(R.string.conteinue_tomorrow), activity.getString(R.string.step_ex_error_dialog_hint_tomorrow));
            errDialog.show();
            return;
        }
        // Example: 5000 steps today with 1000 already exchanged leaves 4000 new steps.
        final int newSteps = todaySteps - exchangedSteps;
        if(newSteps < RewardConfigManager.getThresholdRatio()){
            LogUtil.log("步数已全部兑换成积分，继续走路赚取更多积分吧");
            PedometerAwardErrDialog errDialog = new PedometerAwardErrDialog(activity, activity.getString(R.string.conteinue_walk), activity.getString(R.string.step_ex_error_dialog_hint_has_no));
            errDialog.show();
            return;
        }

        boolean showResult = AdManager.showRewardedAd(activity, ApiKeys.getGroupFourKeyDirect(), new AdCallback() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // One exchange is capped at getTargetLimit(). With 4000 new steps and a limit of
                // 3000, count is 3000.
                final int count = Math.min(newSteps, RewardConfigManager.getTargetLimit());
                final float thresholdStep = RewardConfigManager.getThresholdRatio();
                // The int cast truncates: 3005 steps at a ratio of 10 give 300 points. The next
                // line then records only 3000 steps, leaving 5 for a later exchange. At a ratio of
                // 1 or less, every counted step is recorded.
                int points = (int) (count / thresholdStep);
                //只记录能换成整数积分的步数
                int stepsToRecord = thresholdStep > 1 ? count - ((int)(count % thresholdStep)) : count;
                // The StepReward key gets the strategy suffix. Exchanged steps are saved only in
                // onSuccess, so a failed request leaves those steps available to try again.
                PriraToSdkManager.requestMission(activity, StrategyKeyHelper.appendStrategySuffix("StepReward"), points, new ConfigCallback<NormalMissionResult>() {
                    @Override
                    public void onSuccess(NormalMissionResult normalMissionResult) {
                        int exchangedTotal =  exchangedSteps + stepsToRecord;
                        LogUtil.log("更新已兑换步数 = "+exchangedTotal);
                        PrefsUtils.putIntAsString("steps_has_ex_today",exchangedTotal);
                        // The callback can arrive after the activity has finished, so in that case
                        // the dialog is skipped but the saved progress stays.
                        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            // With a target of 10000, 4000 exchanged and a ratio of 10, 600 points
                            // remain; the max keeps this at 0 once the total passes the target.
                            int pointsLeftToday = (int) (Math.max(0,totalSteps - exchangedTotal) / thresholdStep);
                            PedometerAwardSuccessDialog pedometerAwardSuccessDialog = new PedometerAwardSuccessDialog(activity, pointsLeftToday, points);
                            pedometerAwardSuccessDialog.showIfNotFinishing(activity);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showShortToast(ErrorMessages.getErrorMessage(code));
                    }
                });
            }
        });

        // No ad was shown, so no points are granted on this tap; a load is requested and a toast
        // tells the user.
        if(!showResult){
            AdManager.loadRewardedAd(activity, ApiKeys.getGroupFourKeyDirect(), null);
            ToastUtils.showShortToast(activity.getString(R.string.preload_rv));
        }
    }

    @Override
    public void observeCoins(Activity activity,ViewModelStoreOwner owner) {
        // Dialogs are checked only after PriraTo initialisation reports success.
        PriraToSdkManager.initPriraTo(activity.getApplicationContext(), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                super.onSuccess(success);
                checkAndShowDialogs(activity, owner);
                SophonXActivity.preLoad();
            }
        });

    }

    /**
     * Offers the new-user gift with a random amount and preloads a rewarded ad to gate the claim.
     * activity is cast to BActivity, so it must be one.
     */
    private void showNewComerGiftDialog(Activity activity,ViewModelStoreOwner owner) {
        if(activity == null
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        BActivity bActivity = null;
        if(activity != null){
            bActivity = (BActivity)activity;
        }
        //激励视频加载完成后置为true
        final boolean[] hasLoadRv = {false};
        // A one-element array lets the anonymous callbacks set and read the load flag, since
        // captured locals must be effectively final.
        AdManager.loadRewardedAd(activity, ApiKeys.getGroupFourKeyLegacy(), new AdCallback() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                hasLoadRv[0] = true;
            }

        });
        final int amount = RewardConfigManager.getRandomRewardAmount();
        NewComerAwardDialog newComerAwardDialog = new NewComerAwardDialog(activity, true, amount);

        BActivity finalBActivity = bActivity;
        newComerAwardDialog.setListener(new NewComerAwardDialog.NewComerAwardDialogListener() {
            @Override
            public void onClaimed() {
                super.onClaimed();
                // If the ad shows and completes, the gift is claimed with needLoading set to true.
                boolean showResult = AdManager.showRewardedAd(finalBActivity, ApiKeys.getGroupFourKeyLegacy(), new AdCallback() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        claimNewUserGift(true,activity,amount,owner);
                    }
                });
                // If no ad was ready, a reload is requested only if the preload had reported
                // loaded, and a progress dialog is shown with 3000. When it is dismissed the ad is
                // tried once more. The gift is then claimed with needLoading false, either after
                // that ad completes or at once if it still cannot show.
                if(!showResult){
                    if(finalBActivity != null){
                        if(hasLoadRv[0]){
                            AdManager.loadRewardedAd(finalBActivity, ApiKeys.getGroupFourKeyLegacy(), null);
                        }
                        finalBActivity.displayProgressDialog(3000);
                        finalBActivity.getProgressDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                boolean showResult = AdManager.showRewardedAd(finalBActivity, ApiKeys.getGroupFourKeyLegacy(), new AdCallback() {
                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        claimNewUserGift(false,activity,amount,owner);
                                    }
                                });
                                if(!showResult){
                                    claimNewUserGift(false,activity,amount,owner);
                                }
                            }
                        });
                    }
                }
                AnalyticsManager.getInstance().trackEvent("new_user_gift_dialog_click_get" );
            }

            // Cancelling moves on to the follow-up dialogs and tries the entry interstitial for
            // non-organic users only.
            @Override
            public void onCancelled() {
                super.onCancelled();
                showOtherDialog(activity,owner);
                if(!AttributionManager.isOrganic()) {
                    showEnterMixFullAd(activity);
                }else{
                    LogUtil.log("自然量 新人红包取消不弹出 插屏");
                }
            }
        });
        newComerAwardDialog.showIfAlive(activity);


    }
    /**
     * This mission key is sent without the strategy suffix that the step reward appends.
     */
    private void claimNewUserGift(boolean needLoading, Activity activity, int amount,ViewModelStoreOwner owner) {
        PriraToSdkManager.requestMissionWithLoading(activity,needLoading, "NewUserGift", amount, new ConfigCallback<NormalMissionResult>() {
            @Override
            public void onSuccess(NormalMissionResult missionResult) {
                AnalyticsManager.getInstance().trackEvent("new_user_gift_done");
                // Once this flag is set, checkAndShowDialogs no longer offers the gift.
                PrefsUtils.putBoolean("sp_is_get_new_user_gift", true);
                NewComerAwradResultDialog resultDialog = new NewComerAwradResultDialog(activity, amount);

                resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        LogUtil.log("新人红包结束尝试弹出签到弹窗");
                        showOtherDialog(activity,owner);
                    }
                });
                resultDialog.showIfAlive(activity);
            }

            @Override
            public void onError(int code, String message) {
                // An already-done or daily-limit error also sets the flag. Other errors leave it
                // unset, so the gift can be offered again on a later check. In every case the
                // follow-up dialog is shown.
                if(code == ErrorMessages.CODE_ALREADY_DONE || code == ErrorMessages.CODE_DAILY_LIMIT){
                    PrefsUtils.putBoolean("sp_is_get_new_user_gift", true);
                }
                ToastUtils.showShortToast(ErrorMessages.getErrorMessage(code));
                showOtherDialog(activity,owner);
            }
        });
    }

    /**
     * Counts entries to the main screen. The count is read before it is incremented, so the
     * interstitial is preloaded only from the second call on.
     */
    @Override
    public void startCoinTask(Activity activity) {
        int enterCount = PrefsUtils.getInt("enter_main_count", 0);
        if(enterCount >= 1){
            LogUtil.log("preloadEnterAndQuitMFS");
            AdManager.loadInterstitialAd(activity, ApiKeys.getGroupThreeKeyPlain(), null);
        }
        PrefsUtils.putInt("enter_main_count",enterCount+1);
    }

    /**
     * This needs a stored count above 1, meaning at least two startCoinTask calls; after only the
     * first call the count is 1 and nothing shows.
     */
    private void showEnterMixFullAd(Activity activity) {
        int enterCount = PrefsUtils.getInt("enter_main_count", 0);
        if(enterCount <= 1 ){
            LogUtil.log("can't showEnterMixFull");
            return;
        }
        // A new load is requested after the ad completes, and also when it could not be shown.
        boolean result = AdManager.showInterstitialAd(activity, ApiKeys.getGroupThreeKeyPlain(), new AdCallback() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                AdManager.loadInterstitialAd(activity, ApiKeys.getGroupThreeKeyPlain(), null);
            }
        });
        if(!result) {
            AdManager.loadInterstitialAd(activity, ApiKeys.getGroupThreeKeyPlain(), null);
        }
    }

    @Override
    public void refreshCoins() {
        CashActivity.WithdrawData.addWatchVideoCount();
    }

    @Override
    public void reportCoins() {
        CashActivity.WithdrawData.incrementRetriesInBackground();
    }
}
