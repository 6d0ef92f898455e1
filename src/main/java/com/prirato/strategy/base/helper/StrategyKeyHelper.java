/*
 * Concatenates one of two fixed suffixes onto a mission task id, with no check and no trimming.
 * Callers must pass the bare id: an id that already has a suffix gets a second one, and a null id
 * gives "null_Strategy".
 */
package com.prirato.strategy.base.helper;

/**
 * Builds mission task ids. A strategy mission pays an earned reward and has a daily allowance; its
 * daily-strategy twin pays the bonus (double, video reward) of one earned reward. An id with
 * neither suffix names a one-time mission.
 */
public class StrategyKeyHelper {
    public static final String STRATEGY_SUFFIX = "_Strategy";
    public static final String DAILY_STRATEGY_SUFFIX = "_DailyStrategy";

    public static String appendStrategySuffix(String taskId) {
        return taskId + STRATEGY_SUFFIX;
    }

    public static String appendDailyStrategySuffix(String taskId) {
        return taskId + DAILY_STRATEGY_SUFFIX;
    }
}
