/*
 * Parses a withdrawal result from a JSON string into a plain holder of the coin and cash changes
 * and the balances after them; the getters and toString only read back the public fields that
 * fromJson sets.
 */
package com.prirato.base.bean.withdraw;

import android.text.TextUtils;

import org.json.JSONObject;

public class WithdrawBean {
    public int coinDelta;
    public double cashDelta;
    public double currentCash;
    public int currentCoin;

    public int getCoinDelta() {
        return coinDelta;
    }

    public double getCashDelta() {
        return cashDelta;
    }

    public double getCurrentCash() {
        return currentCash;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    /**
     * Returns null for a null or empty string, or when the text does not parse as a JSON object.
     * Missing keys fall back to zero, so "{}" gives a bean with all four fields at 0.
     */
    public static WithdrawBean fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            WithdrawBean bean = new WithdrawBean();
            bean.coinDelta = jsonObject.optInt("coin_delta");
            bean.cashDelta = jsonObject.optDouble("cash_delta", 0);
            bean.currentCash = jsonObject.optDouble("current_cash", 0);
            bean.currentCoin = jsonObject.optInt("current_coin");
            return bean;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // The labels carry an "m" prefix and quote each number, so a coinDelta of 5 prints as
        // mCoinDelta='5'.
        final StringBuilder sb = new StringBuilder("WithdrawBean {");
        sb.append("mCoinDelta='").append(coinDelta).append('\'');
        sb.append(", mCashDelta='").append(cashDelta).append('\'');
        sb.append(", mCurrentCash='").append(currentCash).append('\'');
        sb.append(", mCurrentCoin='").append(currentCoin).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
