/*
 * Represents one withdrawal request parsed from JSON. It carries ids, amount and coins, a channel,
 * the day requested, a numeric status and a status comment. The status constants name the known
 * review and payout stages, and getStatusString maps them to Chinese display text.
 */
package com.prirato.base.bean.withdraw;

import android.text.TextUtils;

import org.json.JSONObject;

public class WithdrawRecord {
    //等待审核
    public static final int STATUS_WAITING_REVIEW = 1;
    //审核通过
    public static final int STATUS_REVIEW_PASS = 2;
    //审核驳回
    public static final int STATUS_REVIEW_REJECT = 3;
    //等待打款
    public static final int STATUS_WAITING_REMIT = 4;
    //打款失败
    public static final int STATUS_REMIT_FAILED = 5;
    //提现成功
    public static final int STATUS_REMIT_SUCCESS = 100;

    public String id;
    public String missionId;
    public double amount;
    public int coins;
    public String payRemark;
    public String requestedDay;
    public String withdrawChannel;
    public int status;
    /**
     * Kept as the raw Object from opt. It may be a String, a number, a JSONObject or JSONArray,
     * JSONObject.NULL for an explicit JSON null, or null when the key is absent.
     */
    public Object statusComment;
    public String userId;
    /**
     * Set from the "is_refunded" key.
     */
    public boolean refused;

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public String getMissionId() {
        return missionId;
    }

    public double getAmount() {
        return amount;
    }

    public int getCoins() {
        return coins;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public String getRequestedDay() {
        return requestedDay;
    }

    public String getWithdrawChannel() {
        return withdrawChannel;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Starts from the default "正在处理" (processing) and replaces it only when status equals one of
     * the six constants. An unknown code, such as 0 from a missing key or 6, keeps the default.
     * STATUS_WAITING_REMIT shows "正在打款", which differs from the wording of that constant's
     * comment.
     */
    public String getStatusString() {
        String tempStatus = "正在处理";
        if (status == WithdrawRecord.STATUS_WAITING_REVIEW) {
            tempStatus = "等待审核";
        } else if (status == WithdrawRecord.STATUS_REVIEW_PASS) {
            tempStatus = "审核通过";
        } else if (status == WithdrawRecord.STATUS_REVIEW_REJECT) {
            tempStatus = "审核驳回";
        } else if (status == WithdrawRecord.STATUS_WAITING_REMIT) {
            tempStatus = "正在打款";
        } else if (status == WithdrawRecord.STATUS_REMIT_FAILED) {
            tempStatus = "提现失败";
        } else if (status == WithdrawRecord.STATUS_REMIT_SUCCESS) {
            tempStatus = "提现成功";
        }
        return tempStatus;
    }

    public Object getStatusComment() {
        return statusComment;
    }

    public boolean isRefused() {
        return refused;
    }

    /**
     * Returns null for empty or unparseable input. Missing keys give "" for the strings, 0 for
     * amount, coins and status, and false for refused. A status of 0 matches no constant, so
     * getStatusString then shows the default text.
     */
    public static WithdrawRecord fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            WithdrawRecord withdrawRecord = new WithdrawRecord();
            withdrawRecord.id = jsonObject.optString("id");
            withdrawRecord.userId = jsonObject.optString("user_id");
            withdrawRecord.missionId = jsonObject.optString("mission_id");
            withdrawRecord.amount = jsonObject.optDouble("amount", 0);
            // Reads the singular "coin" key into coins.
            withdrawRecord.coins = jsonObject.optInt("coin");
            withdrawRecord.payRemark = jsonObject.optString("pay_remark");
            withdrawRecord.requestedDay = jsonObject.optString("requested_day");
            withdrawRecord.withdrawChannel = jsonObject.optString("withdraw_channel");
            withdrawRecord.status = jsonObject.optInt("status");
            withdrawRecord.statusComment = jsonObject.opt("status_comment");
            withdrawRecord.refused = jsonObject.optBoolean("is_refunded");
            return withdrawRecord;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WithdrawRecord {");
        sb.append("mId='").append(id).append('\'');
        sb.append(", mUserId='").append(userId).append('\'');
        sb.append(", mMissionId='").append(missionId).append('\'');
        sb.append(", mAmount='").append(amount).append('\'');
        sb.append(", mCoins='").append(coins).append('\'');
        sb.append(", mPayRemark='").append(payRemark).append('\'');
        sb.append(", mRequestedDay='").append(requestedDay).append('\'');
        sb.append(", mWithdrawChannel='").append(withdrawChannel).append('\'');
        sb.append(", mStatus='").append(status).append('\'');
        sb.append(", mStatusComment='").append(statusComment).append('\'');
        sb.append(", mRefused='").append(refused).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
