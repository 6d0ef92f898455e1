package com.calvevia.baselib.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider for step counting. StepAlarmActivity divides getStepCount by getStepGoal to
 * show a percentage, and shows zeros when no provider is found.
 */
public interface IRunService extends IProvider {

    /**
     * 设置是否开启计歩功能
     */
    void setRunEnabled(Context context, Boolean isEnable);

    /**
     * 开始计步
     */
    void startStepCounting(Context context);

    /**
     * 停止计步
     */
    void stopStepCounting(Context context);

    /**
     * 查询计步是否存活
     */
    boolean isStepCountingActive(Context context);

    /**
     * 请求计步权限
     */
    void requestStepPermission(Context context);

    /**
     * 获取当前步数
     */
    int getStepCount();

    /**
     * 获取目标步数
     */
    int getStepGoal(Context context);

    /**
     * {@link #getStepCount()} 计步数据转换成里程米数
     * @return 里程米数
     */
    float getDistance(Context context);

    /**
     * 重置步数
     */
    void resetSteps(Context context);

    /**
     * 获取卡路里
     */
    float getCalories(Context context);

    /**
     * 立即刷新Run数据
     */
    void refreshRunData(Context context);

    /**
     * 获取速度
     */
    float getSpeed(Context context);
}
