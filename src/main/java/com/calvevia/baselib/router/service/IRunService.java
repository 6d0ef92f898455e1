/*
 * A router service contract for the step feature, resolved through ARouter's IProvider. It shows
 * and reads the gender, step goal, step length, height and weight settings, mostly given a
 * Context, and returns the current step count. StepAlarmActivity looks it up through Router and
 * uses getStepCount and getStepGoal to draw its progress text.
 */
package com.calvevia.baselib.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRunService extends IProvider {

    /**
     * 设置性别(true为男)
     */
    void setMale(Context context, Boolean isMale);

    /**
     * 打开性别选择弹窗
     */
    void showGenderDialog(Context context);

    /**
     * 打开目标步数弹窗
     */
    void showGoalDialog(Context context);

    /**
     * 是否为男性
     */
    boolean isMale(Context context);

    /**
     * 打开步长设置页
     */
    void openStepLengthPage(Context context);

    /**
     * 获取当前步数
     */
    int getStepCount();

    /**
     * 获取目标步数
     */
    int getStepGoal(Context context);

    /**
     * 获取步长
     */
    float getStepLength(Context context);

    /**
     * 打开身高弹窗
     */
    void showHeightDialog(Context context);

    /**
     * 获取身高
     */
    float getHeight(Context context);

    /**
     * 打开体重弹窗
     */
    void showWeightDialog(Context context);

    /**
     * 获取体重
     */
    float getWeight(Context context);
}
