/*
 * Pure static helpers that convert step data into distance, calories and time values, round
 * results, and format durations for display.
 */
package com.calvevia.step.func;

import java.math.BigDecimal;

public class RunMetrics {

    public static float calcCalories(float weight, float stepLength, float steps) {
        // Example: weight 60, steps 1000, stepLength 5 gives 60 × 0.05 × 1.036 = 3.108.
        return weight * toKilometers(steps * stepLength) * 1.036f;
    }

    /**
     * Divides by 100 and then by 1000, so 100000 cm becomes 1 km.
     */
    public static float toKilometers(float centimeters) {
        return centimeters / 100 / 1000;
    }

    /**
     * For example, 90 seconds gives 1.5.
     */
    public static float secondsToMinutes(float duration) {
        return duration / 60;
    }

    /**
     * NaN becomes 0, and other values round half up to two places, so 3.108 gives 3.11; an
     * infinite input makes the BigDecimal constructor throw NumberFormatException.
     */
    public static float roundTwoDecimals(float num) {
        if (Float.isNaN(num)) {
            return 0.0f;
        } else {
            BigDecimal bigDecimal = new BigDecimal(num);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.floatValue();
        }
    }

    /**
     * Seconds are shown in at most two units, and each boundary value stays in the lower band, so
     * 60 gives "60s" and 3600 gives "60m 0s". A value of 3725 gives "1h 2m", and 45.2 is rounded
     * up to "46s".
     */
    public static String formatDuration(float duration) {
        if (duration <= 60) {
            return (int) Math.ceil(duration) + "s";
        } else if (duration <= 3600) {
            long m = (int) Math.floor(duration / 60);
            long s = (int) Math.floor(duration % 60);
            return m + "m " + s + "s";
        } else if (duration <= 86400) {
            long h = (int) Math.floor(duration / 3600);
            long m = (int) Math.floor(duration % 3600 / 60);
            return h + "h " + m + "m";
        } else {
            long d = (int) Math.floor(duration / 86400);
            long h = (int) Math.floor(duration % 86400 / 3600);
            return d + "d " + h + "h";
        }
    }

    public static float calcStepLength(float height) {
        // For example, a height of 170 gives 70.55.
        return height * 0.415f;
    }

}
