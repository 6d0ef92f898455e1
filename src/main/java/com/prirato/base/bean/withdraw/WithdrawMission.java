/*
 * Builds one withdrawal option from a JSON object string: an id, a cost type and amount, a cash
 * range, a limit, display text and two flags. WithdrawMissionsBean calls fromJson once for each
 * element of its mission arrays. The getters only read the public fields that fromJson fills, so a
 * mission built with new and never parsed holds nulls, zeros and false.
 */
package com.prirato.base.bean.withdraw;

import android.text.TextUtils;

import org.json.JSONObject;

public class WithdrawMission {
    public boolean free;
    public double minCash;
    public double maxCash;
    public String mId;
    public String mCostType;
    public double mAmount;
    public int mLimit;
    public String mText;
    public String mDescription;
    /**
     * Filled from the JSON key "cost", not from a key named after confirmation.
     */
    public boolean mNeedConfirm;
    public String scene;

    public double getAmount() {
        return mAmount;
    }

    public String getCostType() {
        return mCostType;
    }

    public double getMinCash() {
        return minCash;
    }

    public double getMaxCash() {
        return maxCash;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    public int getLimit() {
        return mLimit;
    }

    public String getText() {
        return mText;
    }

    public boolean isNeedConfirm() {
        return mNeedConfirm;
    }

    public String getScene() {
        return scene;
    }

    public boolean isFree() {
        return free;
    }

    /**
     * Returns null for a null or empty string and for text that does not parse as a JSON object.
     * Absent string keys become "" through optString, absent numbers become 0 and absent booleans
     * false. As a result, a mission returned by this method has no null string field.
     */
    public static WithdrawMission fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            WithdrawMission withdrawMission = new WithdrawMission();
            withdrawMission.mId = jsonObject.optString("id");
            withdrawMission.mCostType = jsonObject.optString("cost_type");
            withdrawMission.mAmount = jsonObject.optDouble("amount", 0);
            withdrawMission.minCash = jsonObject.optDouble("min_cash", 0);
            withdrawMission.maxCash = jsonObject.optDouble("max_cash", 0);
            withdrawMission.mLimit = jsonObject.optInt("limit");
            withdrawMission.mText = jsonObject.optString("text");
            withdrawMission.mDescription = jsonObject.optString("description");
            // The "cost" key feeds mNeedConfirm, and "is_free" two lines below feeds free, so key
            // names and field names differ here.
            withdrawMission.mNeedConfirm = jsonObject.optBoolean("cost");
            withdrawMission.scene = jsonObject.optString("scene");
            withdrawMission.free = jsonObject.optBoolean("is_free");
            return withdrawMission;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // The header reads "WithdrawConfig", not the class name, so log lines from this method
        // start with that word.
        final StringBuilder sb = new StringBuilder("WithdrawConfig {");
        sb.append("mId='").append(mId).append('\'');
        sb.append(", mCostType='").append(mCostType).append('\'');
        sb.append(", mAmount='").append(mAmount).append('\'');
        sb.append(", mMinCash='").append(minCash).append('\'');
        sb.append(", mMaxCash='").append(maxCash).append('\'');
        sb.append(", mLimit='").append(mLimit).append('\'');
        sb.append(", mText='").append(mText).append('\'');
        sb.append(", mDescription='").append(mDescription).append('\'');
        sb.append(", mNeedConfirm='").append(mNeedConfirm).append('\'');
        sb.append(", mScene='").append(scene).append('\'');
        sb.append(", mIsFree='").append(free).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
