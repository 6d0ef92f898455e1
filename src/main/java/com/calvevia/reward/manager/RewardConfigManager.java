/*
 * Resolves the reward rule for the user's current coin count and exposes its fields as typed
 * getters for the wheel, card, check-in, tiger, step and out-scene sections. Each getter takes the
 * same path: currentRule looks in the cached remote rules, then in a freshly loaded remote copy,
 * then in the default rules through ruleFromFallback. A getter whose read throws retries against
 * the default rule, and a second failure returns a literal value. Two static caches with one-shot
 * flags hold the remote and default configs, so a config loaded before the country code was known
 * is reloaded once afterwards. getCurrentStage skips the caches and reloads on every call.
 */
package com.calvevia.reward.manager;

import android.text.TextUtils;

import com.calvevia.baselib.utils.NumberUtils;
import com.calvevia.baselib.utils.RandomUtils;
import com.prirato.strategy.base.config.GameConfig;
import com.prirato.strategy.base.config.RulesConfig;
import com.prirato.strategy.base.user.UserInfoStore;

/**
 * Reward settings for the user's current coin stage, read from the remote rules config
 * with the default rules config as fallback.
 */
public class RewardConfigManager {

    /**
     * Last remote RulesConfig that parsed; a later failed load leaves it in place, so an older
     * config keeps serving.
     */
    private static RulesConfig cachedConfig;
    /**
     * Set once the cached remote config has been reloaded with a non-empty country code; it is
     * never reset, so that reload happens at most once per process.
     */
    private static boolean cacheChecked;
    /**
     * Default RulesConfig, loaded on first use by ruleFromFallback and refreshed once under the
     * same rule as the remote cache.
     */
    private static RulesConfig fallbackConfig;
    private static boolean fallbackChecked;

    /**
     * The one-shot reload runs only when the cache is already filled; if the cache was empty, step
     * 2 fills it, and the next call with a known country code still does the reload. A cache with
     * no range for the coin count causes a remote load on this and every such later call before
     * the default rules are tried.
     */
    private static GameConfig currentRule() {
        // 1. Try cached config, reloaded once after the country code is known
        if (cachedConfig != null) {
            if (!cacheChecked && !TextUtils.isEmpty(UserInfoStore.getCountryCode())) {
                cacheChecked = true;
                RulesConfig reloaded = ConfigLoader.getInstance().loadConfig();
                if (reloaded != null) cachedConfig = reloaded;
            }
            GameConfig r = findRule(cachedConfig, UserInfoStore.getCoin());
            if (r != null) return r;
        }
        // 2. Try fresh config
        RulesConfig fresh = ConfigLoader.getInstance().loadConfig();
        if (fresh != null) cachedConfig = fresh;
        // findRule returns null for a null config, so a failed first load falls through to the
        // default rules.
        GameConfig r = findRule(cachedConfig, UserInfoStore.getCoin());
        if (r != null) return r;
        // 3. Try fallback
        return defaultRule();
    }

    /** Rule from the default config for the current coin count */
    private static GameConfig defaultRule() {
        return ruleFromFallback(UserInfoStore.getCoin());
    }

    /**
     * If the first default load gave null, the else branch tries again on the next call. When no
     * range contains coins, the list's last rule is used. For example, with 5000 coins and ranges
     * [0,100) and [100,1000), the [100,1000) rule is returned. A null default config, an empty
     * rules list or a null last item makes this throw, which the public getters catch.
     */
    private static GameConfig ruleFromFallback(int coins) {
        if (fallbackConfig != null) {
            if (!fallbackChecked && !TextUtils.isEmpty(UserInfoStore.getCountryCode())) {
                fallbackChecked = true;
                RulesConfig reloaded = ConfigLoader.getInstance().loadDefaultConfig();
                if (reloaded != null) fallbackConfig = reloaded;
            }
        } else {
            fallbackConfig = ConfigLoader.getInstance().loadDefaultConfig();
        }
        GameConfig r = findRule(fallbackConfig, coins);
        if (r != null) return r;
        return fallbackConfig.rules.get(fallbackConfig.rules.size() - 1).rule;
    }

    /** Returns the rule whose [lower, upper) coin range contains coins, or null */
    private static GameConfig findRule(RulesConfig cfg, int coins) {
        if (cfg == null || cfg.rules == null) return null;
        // Items that are null or have fewer than two inputs are skipped, and the first match wins
        // when ranges overlap. Example: 100 coins with inputs [0,100] then [100,500] matches the
        // second, because 100 is not below the first upper bound.
        for (RulesConfig.RuleItem item : cfg.rules) {
            if (item == null || item.inputs == null || item.inputs.size() < 2) continue;
            int lower = item.inputs.get(0);
            int upper = item.inputs.get(1);
            if (coins >= lower && coins < upper) return item.rule;
        }
        return null;
    }

    /**
     * Loads the remote config, or the default one when that fails, on every call. The stage is the
     * 1-based position in the list, and skipped items still count. Example: ranges [0,100) and
     * [100,500) give stage 2 for 250 coins, and also 2 (the list size) for 900 coins, which
     * matches nothing; an empty list gives 0.
     */
    public static int getCurrentStage() {
        int userCoin = UserInfoStore.getCoin();
        RulesConfig cfg = ConfigLoader.getInstance().loadConfig();
        if (cfg == null) cfg = ConfigLoader.getInstance().loadDefaultConfig();
        if (cfg != null && cfg.rules != null) {
            for (int i = 0; i < cfg.rules.size(); i++) {
                RulesConfig.RuleItem item = cfg.rules.get(i);
                if (item != null && item.inputs != null && item.inputs.size() >= 2) {
                    if (userCoin >= item.inputs.get(0) && userCoin < item.inputs.get(1)) {
                        return i + 1; // inputs[0]=lower, inputs[1]=upper, stage index from 1
                    }
                }
            }
            return cfg.rules.size(); // no range matched, return max stage
        }
        // No config, or one without a rule list, also gives 0.
        return 0;
    }

    /**
     * An exception from currentRule or from the field read, such as a missing newComer section or
     * an amountRange with fewer than two entries, sends the call to the default rule; if that also
     * throws, 0 is returned. The other public getters follow this pattern with their own
     * last-resort values.
     */
    public static int getRandomRewardAmount() {
        try {
            return randomAmountOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return randomAmountOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int randomAmountOf(GameConfig rule) {
        // Draws between amountRange[0] and amountRange[1] with RandomUtils.randomInclusive, unlike
        // the NumberUtils.randomBetween used by the other random getters.
        return RandomUtils.randomInclusive(rule.newComer.amountRange.get(0), rule.newComer.amountRange.get(1));
    }

    /**
     * A plain field read such as wheel.weight throws only when the rule or its wheel section is
     * null, and that is what sends the call to the default rule.
     */
    public static int getRewardWeight() {
        try {
            return rewardWeightOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return rewardWeightOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int rewardWeightOf(GameConfig rule) {
        return rule.wheel.weight;
    }

    public static int getRewardLimit() {
        try {
            return rewardLimitOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return rewardLimitOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int rewardLimitOf(GameConfig rule) {
        return rule.wheel.limit;
    }

    public static int getRewardCap() {
        try {
            return rewardCapOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return rewardCapOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int rewardCapOf(GameConfig rule) {
        return rule.wheel.cap;
    }

    public static int getBonusWeight() {
        try {
            return bonusWeightOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return bonusWeightOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int bonusWeightOf(GameConfig rule) {
        return rule.card.weight;
    }

    public static int getBonusLimit() {
        try {
            return bonusLimitOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return bonusLimitOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int bonusLimitOf(GameConfig rule) {
        return rule.card.limit;
    }

    public static int getBonusCap() {
        try {
            return bonusCapOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return bonusCapOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int bonusCapOf(GameConfig rule) {
        return rule.card.cap;
    }

    /**
     * A second failure returns 30 rather than 0, as in getRandomDuration, getRewardBase,
     * getBonusBase and getFinalCount.
     */
    public static int getRandomInterval(boolean isFirst) {
        try {
            return randomIntervalOf(currentRule(), isFirst);
        } catch (Exception e) {
            e.printStackTrace();
            try { return randomIntervalOf(defaultRule(), isFirst); } catch (Exception ex) { ex.printStackTrace(); return 30; }
        }
    }

    /**
     * isFirst chooses the firstInterval pair over the interval pair. The chosen list must hold at
     * least two entries, and its entries 0 and 1 are the bounds passed to randomBetween.
     */
    private static int randomIntervalOf(GameConfig rule, boolean isFirst) {
        if (isFirst) {
            return NumberUtils.randomBetween(rule.wheel.firstInterval.get(0), rule.wheel.firstInterval.get(1));
        } else {
            return NumberUtils.randomBetween(rule.wheel.interval.get(0), rule.wheel.interval.get(1));
        }
    }

    public static int getRandomDuration() {
        try {
            return randomDurationOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return randomDurationOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 30; }
        }
    }

    private static int randomDurationOf(GameConfig rule) {
        return NumberUtils.randomBetween(rule.wheel.duration.get(0), rule.wheel.duration.get(1));
    }

    /**
     * Same choice as getRandomInterval but on the card section, and its last-resort value is 0,
     * not 30.
     */
    public static int getRandomBonusInterval(boolean isFirst) {
        try {
            return randomBonusIntervalOf(currentRule(), isFirst);
        } catch (Exception e) {
            e.printStackTrace();
            try { return randomBonusIntervalOf(defaultRule(), isFirst); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int randomBonusIntervalOf(GameConfig rule, boolean isFirst) {
        if (isFirst) {
            return NumberUtils.randomBetween(rule.card.firstInterval.get(0), rule.card.firstInterval.get(1));
        } else {
            return NumberUtils.randomBetween(rule.card.interval.get(0), rule.card.interval.get(1));
        }
    }

    public static int getRandomBonusDuration() {
        try {
            return randomBonusDurationOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return randomBonusDurationOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int randomBonusDurationOf(GameConfig rule) {
        return NumberUtils.randomBetween(rule.card.duration.get(0), rule.card.duration.get(1));
    }

    public static int getRewardBase() {
        try {
            return rewardBaseOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return rewardBaseOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 30; }
        }
    }

    private static int rewardBaseOf(GameConfig rule) {
        return rule.wheel.base;
    }

    public static int getBonusBase() {
        try {
            return bonusBaseOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return bonusBaseOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 30; }
        }
    }

    private static int bonusBaseOf(GameConfig rule) {
        return rule.card.base;
    }

    public static int getRandomTimes() {
        try {
            return randomTimesOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return randomTimesOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int randomTimesOf(GameConfig rule) {
        return NumberUtils.randomBetween(rule.checkIn.timesRange.get(0), rule.checkIn.timesRange.get(1));
    }

    public static int getTimesCount() {
        try {
            return timesCountOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return timesCountOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    /**
     * Returns the upper entry of the same timesRange that randomTimesOf draws from, so a range
     * [1,5] gives 5 here, while getRandomTimes gives a value drawn between 1 and 5.
     */
    private static int timesCountOf(GameConfig rule) {
        return rule.checkIn.timesRange.get(1);
    }

    public static int getRewardRate() {
        try {
            return rewardRateOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return rewardRateOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int rewardRateOf(GameConfig rule) {
        return rule.tiger.rate;
    }

    public static int getRandomRate() {
        try {
            return randomRateOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return randomRateOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int randomRateOf(GameConfig rule) {
        return NumberUtils.randomBetween(rule.tiger.rateRange.get(0), rule.tiger.rateRange.get(1));
    }

    public static int getAltRandomRate() {
        try {
            return altRandomRateOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return altRandomRateOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    /**
     * altRateRange is a separate pair in the tiger section, independent of rate and rateRange used
     * by the two getters above.
     */
    private static int altRandomRateOf(GameConfig rule) {
        return NumberUtils.randomBetween(rule.tiger.altRateRange.get(0), rule.tiger.altRateRange.get(1));
    }

    public static int getTargetCount() {
        try {
            return targetCountOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return targetCountOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int targetCountOf(GameConfig rule) {
        return rule.step.targetCount;
    }

    public static int getTargetLimit() {
        try {
            return targetLimitOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return targetLimitOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int targetLimitOf(GameConfig rule) {
        return rule.step.targetLimit;
    }

    /**
     * This is the only float getter, and its last-resort value is 0f.
     */
    public static float getThresholdRatio() {
        try {
            return thresholdRatioOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return thresholdRatioOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0f; }
        }
    }

    private static float thresholdRatioOf(GameConfig rule) {
        return rule.step.thresholdRatio;
    }

    public static int getFinalCount() {
        try {
            return finalCountOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return finalCountOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 30; }
        }
    }

    private static int finalCountOf(GameConfig rule) {
        return rule.outScene.finalCount;
    }

    /**
     * Draws from finalRange, while getFinalCount reads the separate finalCount field and falls
     * back to 30 instead of 0.
     */
    public static int getRandomFinal() {
        try {
            return randomFinalOf(currentRule());
        } catch (Exception e) {
            e.printStackTrace();
            try { return randomFinalOf(defaultRule()); } catch (Exception ex) { ex.printStackTrace(); return 0; }
        }
    }

    private static int randomFinalOf(GameConfig rule) {
        return NumberUtils.randomBetween(rule.outScene.finalRange.get(0), rule.outScene.finalRange.get(1));
    }
}
