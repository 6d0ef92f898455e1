package com.calvevia.baselib.utils;

import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RetentionReporter {

    private final static List<Integer> weekdayList = new ArrayList<>();
    static {
        weekdayList.add(1);
        weekdayList.add(2);
        weekdayList.add(3);
        weekdayList.add(4);
        weekdayList.add(5);
        weekdayList.add(6);
        weekdayList.add(7);
    }

    public static void reportRetention(){
        try {
            long installDay = PrefsUtils.getLong("w_retention_days", 0);
            if (installDay == 0) {
                PrefsUtils.putLong("w_retention_days", new SimpleDateFormat("yyyyMMdd").parse(new SimpleDateFormat("yyyyMMdd").format(new Date())).getTime());
            } else {
                if (System.currentTimeMillis() >= installDay + 24 * 60 * 60 * 1000
                        && System.currentTimeMillis() < installDay + 2 * 24 * 60 * 60 * 1000) {
                    if(!PrefsUtils.getBoolean("w_retention_reported", false)){
                        AnalyticsManager.getInstance().trackEvent("w_retention"); // 次日留存
                        AnalyticsManager.getInstance().trackAppsFlyerEvent("retention_day1"); // 次日留存
                        PrefsUtils.putBoolean("w_retention_reported", true);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable("baselib", "error : " + e, e);
        }
    }
}
