/*
 * Holds the coin stages. A balance falls in an item when lower ≤ coins < upper; for example,
 * inputs [0, 5000] hold 4999 but not 5000.
 */
package com.prirato.strategy.base.config;

import java.util.List;

/**
 * Reward rules by coin stage: each item holds a [lower, upper) coin range and the game numbers
 * that apply inside it.
 */
public class RulesConfig {

    public List<RuleItem> rules;

    public static class RuleItem {
        /** [lower, upper) coin range. */
        public List<Integer> inputs;
        public GameConfig rule;
    }
}
