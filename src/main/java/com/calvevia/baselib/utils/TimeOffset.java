package com.calvevia.baselib.utils;

import java.util.Date;

public class TimeOffset {

    private static boolean enabled = false;
    private static long dayOffset = 0L;

    public static Date getOffsetDate() {
        return TimeUtil.addOffset(TimeUtil.now(), dayOffset * -1, 1);
    }

}
