// Stand-in for AppLovin MAX's MaxReward (ad service; not rebuilt): the reward a rewarded ad grants.
package com.applovin.mediation;

/**
 * Empty, unlike MAX's MaxReward, which carries a label and an amount.
 */
public class MaxReward {
}
