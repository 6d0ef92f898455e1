/*
 * A router service contract for the coin feature, looked up through ARouter's IProvider. Its
 * implementation starts the coin task, shows the reward dialog for a step count, observes,
 * refreshes and reports coins, and returns the total.
 */
package com.calvevia.baselib.router.service;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICoinService extends IProvider {

    /**
     * 开始上分任务
     */
    void startCoinTask(Activity activity);


    /**
     * 上分奖励弹窗
     * @param todaySteps 今日步数
     */
    void showCoinReward(Activity activity, int todaySteps);

    /**
     * 观察金币变化
     */
    void observeCoins(Activity activity, ViewModelStoreOwner viewModelStoreOwner);


    /**
     * 刷新用户积分
     */
    void refreshCoins();


    /**
     * 上报用户积分
     */
    void reportCoins();

    /**
     * 获取总金币数
     */
    int getCoins();

}
