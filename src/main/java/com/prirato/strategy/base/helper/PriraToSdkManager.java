/*
 * Wraps the synchronous RoxServer calls for the visitor account and for mission payouts. Each
 * method does the server work on the calling thread, updates UserInfoStore, then posts to the main
 * thread. There the balance is published and the callback runs, so observers see the new balance
 * before the callback does. publishBalance is only called inside those main-thread blocks.
 */
package com.prirato.strategy.base.helper;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModelStoreOwner;

import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.dialog.LoadingDialog;
import com.calvevia.baselib.livedata.SingletonLiveData;
import com.calvevia.baselib.utils.ThreadUtil;
import com.prirato.base.rox.RoxServer;
import com.prirato.strategy.base.callback.ResultCallback;
import com.prirato.strategy.base.user.CachedUserInfo;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.callback.ConfigCallback;
import com.prirato.strategy.base.model.DataBean;
import com.prirato.strategy.base.withdraw.WithdrawManager;
import com.prirato.strategy.normal.bean.NormalMissionResult;

/**
 * The app's side of the reward server: the visitor account and the missions that pay coins. Every
 * answer arrives on the main thread, after the cached user info and the balance LiveData are
 * updated.
 */
public class PriraToSdkManager {

    /**
     * Does no setup; it only reports success to the callback on the main thread.
     */
    public static void initPriraTo(Context context, ResultCallback<Boolean> callback) {
        ThreadUtil.runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(true);
            }
        });
    }

    /**
     * Registers this device's visitor (made once by the server), caches it with its balance, and
     * publishes the balance and the Lazada scene of its country.
     */
    public static void registerVisitor(ViewModelStoreOwner owner, ResultCallback<CachedUserInfo> callback) {
        Context context = BaseApplication.getAppContext();
        // visitor and coin are read on the calling thread before anything is posted to the main
        // thread.
        CachedUserInfo userInfo = UserInfoStore.fromRoxUserInfo(RoxServer.visitor(context), RoxServer.coin(context));
        // Saved before posting, so the cache already holds the user when the callback runs.
        UserInfoStore.saveUserInfo(userInfo);
        ThreadUtil.runOnMain(() -> {
            publishBalance(userInfo.coin);
            WithdrawManager.getInstance().updateLazadaScene(userInfo.countryId);
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
        });
    }

    public static void requestMission(Activity activity, String taskId, int coins, ConfigCallback<NormalMissionResult> callback) {
        requestMissionWithLoading(activity, false, taskId, coins, callback);
    }

    /**
     * Asks the server to pay a finished mission. With showLoading a loading dialog covers the
     * activity until the answer arrives.
     */
    public static void requestMissionWithLoading(Activity activity, boolean showLoading, String taskId, int coins,
                                                 ConfigCallback<NormalMissionResult> callback) {
        LoadingDialog loading = null;
        // No dialog is shown on a finishing activity, because showing a dialog there fails.
        if (showLoading && !activity.isFinishing()) {
            loading = new LoadingDialog(activity);
            loading.show();
        }
        // Copied into a final local so the main-thread lambda can capture it.
        final LoadingDialog shownLoading = loading;
        Context context = BaseApplication.getAppContext();
        NormalMissionResult result = null;
        RoxServer.MissionRefused refused = null;
        try {
            result = RoxServer.mission(context, taskId, coins);
            // With no cached user, one is built from the visitor and the new balance; otherwise
            // only the coin is updated.
            if (UserInfoStore.loadUserInfo() == null) {
                UserInfoStore.saveUserInfo(UserInfoStore.fromRoxUserInfo(RoxServer.visitor(context), result.currentCoin));
            } else {
                UserInfoStore.setCoin(result.currentCoin);
            }
        } catch (RoxServer.MissionRefused e) {
            // A refusal is kept, and it is reported to the callback on the main thread.
            refused = e;
        }
        final NormalMissionResult answer = result;
        final RoxServer.MissionRefused error = refused;
        ThreadUtil.runOnMain(() -> {
            // Dismissed only if still showing, since the dialog may already have been closed.
            if (shownLoading != null && shownLoading.isShowing()) {
                shownLoading.dismiss();
            }
            // The balance is published before the callback check, so observers update even when no
            // callback is given.
            if (answer != null) {
                publishBalance(answer.currentCoin);
            }
            if (callback == null) {
                return;
            }
            if (answer != null) {
                callback.onSuccess(answer);
            } else {
                // The refusal's code can be passed to ErrorMessages.getErrorMessage, for example
                // 5405 for the daily limit.
                callback.onError(error.code, error.getMessage());
            }
        });
    }

    private static void publishBalance(int coin) {
        DataBean dataBean = new DataBean();
        dataBean.setCount(coin);
        // The label carries the user id, so observers can tell whose balance the count is.
        dataBean.setLabel(UserInfoStore.getUserId());
        SingletonLiveData.getInstance().setValue(dataBean);
    }
}
