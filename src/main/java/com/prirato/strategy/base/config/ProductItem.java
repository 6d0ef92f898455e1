/*
 * Plain holder for one coupon card: icon, texts, button label and its coin cost.
 */
package com.prirato.strategy.base.config;

/**
 * A coupon offered for coins.
 */
public class ProductItem {

    public String iconUrl;
    public String title;
    public String hint;
    public String buttonText;
    /** Coins the coupon costs. */
    public int cost;
}
