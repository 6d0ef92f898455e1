/*
 * Keeps four display counts in preferences as strings and formats them for the game cards. refresh
 * seeds a stored 0 with a random value and grows a nonzero one, while the getters only read. The
 * getters show 0 until refresh has run once.
 */
package com.prirato.strategy.base.helper;

import com.calvevia.baselib.utils.NumberFormatUtil;
import com.calvevia.baselib.utils.NumberUtils;
import com.calvevia.baselib.utils.PrefsUtils;

/**
 * Today's participant counts shown on the game cards. Each count starts the day at a random
 * value and grows a little at every refresh.
 */
public class ParticipantCounter {

    private static final String KEY_STEP_COMPETITION = "participants_step_competition";
    private static final String KEY_SPINNER = "participants_spinner";
    private static final String KEY_SCRATCH = "participants_scratch";
    private static final String KEY_LAZADA = "participants_lazada";

    /**
     * Grows every count; the first refresh of a day seeds them.
     */
    public static void refresh() {
        grow(KEY_STEP_COMPETITION);
        grow(KEY_SPINNER);
        grow(KEY_SCRATCH);
        grow(KEY_LAZADA);
    }

    private static void grow(String key) {
        // A missing key reads as 0, the same as an unseeded count.
        int count = PrefsUtils.getIntFromString(key, 0);
        if (count == 0) {
            count = NumberUtils.randomBetween(5000, 10000);
        } else {
            // For example, 7200 plus a random 30 becomes 7230.
            count += NumberUtils.randomBetween(1, 50);
        }
        PrefsUtils.putIntAsString(key, count);
    }

    private static String read(String key) {
        // Reads without seeding or growing, so calling it never changes the stored count.
        return NumberFormatUtil.formatThousands("" + PrefsUtils.getIntFromString(key, 0));
    }

    public static String getStepCompetitionCount() {
        return read(KEY_STEP_COMPETITION);
    }

    public static String getSpinnerCount() {
        return read(KEY_SPINNER);
    }

    public static String getScratchCount() {
        return read(KEY_SCRATCH);
    }

    public static String getLazadaCount() {
        return read(KEY_LAZADA);
    }
}
