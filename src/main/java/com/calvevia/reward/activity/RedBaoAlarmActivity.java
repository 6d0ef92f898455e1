/*
 * Shows a coin reward dialog, limited by a count kept in preferences under "out_show_count".
 * onCreate finishes at once when the count has reached RewardConfigManager.getFinalCount();
 * otherwise it requests a mission for a random amount and, on success, stores the new count and
 * opens OutRVDialog. After a watched video, a second mission request with the same base amount
 * leads to OutRVResultDialog showing the base and doubled values. Errors and dialog dismissals
 * finish the activity.
 */
package com.calvevia.reward.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.reward.dialog.OutRVDialog;
import com.calvevia.reward.dialog.OutRVResultDialog;
import com.calvevia.reward.manager.RewardConfigManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.callback.ConfigCallback;
import com.prirato.strategy.base.helper.ErrorMessages;
import com.prirato.strategy.base.helper.PriraToSdkManager;
import com.prirato.strategy.base.helper.StrategyKeyHelper;
import com.prirato.strategy.normal.bean.NormalMissionResult;

import java.util.HashMap;

public class RedBaoAlarmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For example, with finalCount 3 and a stored count of 3, the activity finishes without
        // any request; alreadyShown is only logged and stored.
        int finalCount = RewardConfigManager.getFinalCount();
        int shownCount = PrefsUtils.getIntFromString("out_show_count", 0);
        int alreadyShown = shownCount + 1;
        if (shownCount >= finalCount) {
            LogUtil.log("alreadyShown = " + alreadyShown + ", number = " + finalCount + " 不展示");
            finish();
            return;
        }

        // Drawn once: the amount credited is the amount the dialog shows and doubles.
        final int coins = RewardConfigManager.getRandomFinal();
        PriraToSdkManager.requestMission(this, StrategyKeyHelper.appendStrategySuffix("Scenes"), coins, new ConfigCallback<NormalMissionResult>() {
            @Override
            public void onSuccess(NormalMissionResult result) {
                // The count is stored only after the mission succeeds, so a failed request does
                // not use up a showing.
                PrefsUtils.putIntAsString("out_show_count", alreadyShown);
                LogUtil.log("alreadyShown = " + alreadyShown + ", number = " + finalCount + " 展示");

                showRedPacketDialog(coins);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.log("code = " + errorCode + ", msg = " + errorMsg);
                finish();
            }
        });
    }

    /**
     * Builds the first dialog for the credited amount and wires its callbacks.
     */
    private void showRedPacketDialog(int coins) {
        OutRVDialog outRVDialog = new OutRVDialog(this, coins);
        outRVDialog.setListener(new OutRVDialog.OutRVDialogListener() {
            @Override
            public void onRewardGranted(OutRVDialog dialog) {
                // The dialog is not dismissed if the activity is already finishing. The activity
                // stays for the double reward that follows.
                if (!isFinishing()) {
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                }
            }

            @Override
            public void onClaimed() {
                finish();
            }

            // The dismiss listener is removed before dismissing so that the activity stays open
            // for the double reward request.
            @Override
            public void onWatchFinished(OutRVDialog dialog) {
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                // The double reward uses the daily-suffixed task id, not the "Scenes" key used for
                // the first reward.
                String taskId = StrategyKeyHelper.appendDailyStrategySuffix("Scenes");
                submitDoubleTask(taskId, coins);
            }
        });
        // Dismissing this dialog finishes the activity, unless a watched video leads on to the
        // double reward.
        outRVDialog.setOnDismissListener(dialog -> finish());
        outRVDialog.showIfAlive(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log("");
    }

    /**
     * Requests the second mission with the base amount, not the doubled one. On success it logs
     * the task id and shows the result dialog through runOnUiThread; on error it shows the mapped
     * message and finishes.
     */
    private void submitDoubleTask(String taskID, int baseCoin) {
        PriraToSdkManager.requestMission(this, taskID, baseCoin, new ConfigCallback<NormalMissionResult>() {
            @Override
            public void onSuccess(NormalMissionResult result) {
                HashMap<String, String> param = new HashMap<>();
                param.put("task_id", taskID);
                AnalyticsManager.getInstance().trackEventWithParams("scene_dialog_reward", param);
                runOnUiThread(() -> showSecondReward(baseCoin));
            }

            private void showSecondReward(int baseCoin) {
                // For example, a base of 150 shows 150 and 300.
                showSecondDialog(baseCoin, baseCoin * 2);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShortToast(ErrorMessages.getErrorMessage(errorCode));
                finish();
            }
        });
    }

    /**
     * The result dialog is given this activity as its owner, and dismissing it ends the flow by
     * finishing the activity.
     */
    private void showSecondDialog(int baseCoin, int doubleCoin) {
        OutRVResultDialog outRVResultDialog = new OutRVResultDialog(this, baseCoin, doubleCoin);
        outRVResultDialog.setOwnerActivity(this);
        outRVResultDialog.setOnDismissListener(dialog -> finish());
        outRVResultDialog.showIfNotFinishing(this);
    }
}
