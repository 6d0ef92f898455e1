/*
 * Plain holder, one per RulesConfig.RuleItem, for the numbers each earning feature uses inside
 * that coin stage. Field names such as weight, limit or rate do not say what they mean. The
 * comments on each field tell the meaning. Every List<Integer> range holds two numbers, start then
 * end, and nothing here checks their count or order.
 */
package com.prirato.strategy.base.config;

import java.util.List;

/**
 * The numbers of every earning feature for one coin stage. Ranges are [start, end] pairs.
 */
public class GameConfig {

    public NewComer newComer;
    /** Daily spinner. */
    public DrawRule wheel;
    /** Scratch card. */
    public DrawRule card;
    public CheckIn checkIn;
    public Tiger tiger;
    public Step step;
    public OutScene outScene;

    public static class NewComer {
        public List<Integer> amountRange;
    }

    public static class DrawRule {
        /** Multiplier of a big draw. */
        public int weight;
        /** Multiplier of a normal draw. */
        public int limit;
        /** Multiplier for organic users. */
        public int cap;
        /** Plays a day. */
        public int base;
        /** Coins of a big draw. */
        public List<Integer> firstInterval;
        /** Coins of a normal draw. */
        public List<Integer> interval;
        /** Coins for organic users. */
        public List<Integer> duration;
    }

    public static class CheckIn {
        public List<Integer> timesRange;
    }

    public static class Tiger {
        /** Plays a day. */
        public int rate;
        public List<Integer> rateRange;
        /** Coins for organic users. */
        public List<Integer> altRateRange;
    }

    public static class Step {
        public int targetCount;
        public int targetLimit;
        public float thresholdRatio;
    }

    public static class OutScene {
        public int finalCount;
        public List<Integer> finalRange;
    }
}
