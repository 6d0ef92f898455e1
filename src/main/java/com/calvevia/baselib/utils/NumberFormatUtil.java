package com.calvevia.baselib.utils;

import java.text.DecimalFormat;

public class NumberFormatUtil {

    /**
     * 数字转成千位分隔符
     */
    public static String formatThousands(String number) {
        double value = Double.parseDouble(number);
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(value);
    }
}
