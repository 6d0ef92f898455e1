package com.calvevia.reward.scratch;

/**
 * Rows of the scratch card's prize table.
 */
public class WinDescData {

    /**
     * itemType: 3 title, 0 a row of prize pictures, 4 sub-title, 1 the red packet with its value,
     * 2 a row of boxes. matchCount is how many pictures the row shows.
     */
    public static class WinDescItem {
        public int itemType;
        public int iconRes;
        public int matchCount;
        public int rewardValue;
    }
}
