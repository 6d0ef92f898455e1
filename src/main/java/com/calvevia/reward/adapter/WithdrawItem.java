/*
 * Holds one exchange option: an icon resource, the gold and money display texts, and the amount
 * copied into SelectInfo.
 */
package com.calvevia.reward.adapter;

public class WithdrawItem {
    public int iconRes;
    public String goldText;
    public String moneyText;
    public int amount;

    public WithdrawItem(int iconRes, String goldText, String moneyText, int amount) {
        this.iconRes = iconRes;
        this.goldText = goldText;
        this.moneyText = moneyText;
        this.amount = amount;
    }
}
