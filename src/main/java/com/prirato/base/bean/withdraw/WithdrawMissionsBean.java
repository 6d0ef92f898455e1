/*
 * Parses the withdrawal page response: a top-level exchange rate, channel and phone flag, then
 * three lists of WithdrawMission and one list of WithdrawRecord. Each array element is handed
 * back, as a string, to that class's own fromJson. The lists start empty and parsing only appends
 * to them, so a missing array leaves its list empty rather than null. toString joins all four
 * lists in a fixed order.
 */
package com.prirato.base.bean.withdraw;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawMissionsBean {

    public int todayExchangeRate; //今日汇率
    public String withdrawChannel;
    public boolean offerPhone;

    public List<WithdrawMission> missions = new ArrayList<>();//提现方式列表
    public List<WithdrawRecord> records = new ArrayList<>(); //提现记录列表
    public List<WithdrawMission> cashMissions = new ArrayList<>();
    public List<WithdrawMission> cashRangeMissions = new ArrayList<>();

    public int getTodayExchangeRate() {
        return todayExchangeRate;
    }

    public String getWithdrawChannel() {
        return withdrawChannel;
    }

    public boolean isOfferPhone() {
        return offerPhone;
    }

    public List<WithdrawMission> getMissions() {
        return missions;
    }

    public List<WithdrawRecord> getRecords() {
        return records;
    }


    public List<WithdrawMission> getCashMissions() {
        return cashMissions;
    }

    public List<WithdrawMission> getCashRangeMissions() {
        return cashRangeMissions;
    }

    /**
     * Returns null for empty input or for any parse failure. An element that is not a JSON object
     * makes getJSONObject throw, and that discards the whole result, not just that element.
     */
    public static WithdrawMissionsBean fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            WithdrawMissionsBean withdrawMissionsBean = new WithdrawMissionsBean();
            withdrawMissionsBean.todayExchangeRate = jsonObject.optInt("today_exchange_rate");
            withdrawMissionsBean.withdrawChannel = jsonObject.optString("withdraw_channel");
            withdrawMissionsBean.offerPhone = jsonObject.optBoolean("withdraw_offer_phone");

            JSONArray missionsArray = jsonObject.optJSONArray("missions");
            if (missionsArray != null) {
                int missionLength = missionsArray.length();
                for (int i = 0; i < missionLength; i++) {
                    JSONObject object = missionsArray.getJSONObject(i);
                    // Each element is turned back into text and parsed again by
                    // WithdrawMission.fromJson, so every mission field follows that method's
                    // defaults for missing keys.
                    WithdrawMission mission = WithdrawMission.fromJson(object.toString());
                    withdrawMissionsBean.missions.add(mission);
                }
            }

            JSONArray cashMissionArray = jsonObject.optJSONArray("cash_missions");
            if (cashMissionArray != null) {
                int cashMissionLength = cashMissionArray.length();
                for (int i = 0; i < cashMissionLength; i++) {
                    JSONObject object = cashMissionArray.getJSONObject(i);
                    WithdrawMission mission = WithdrawMission.fromJson(object.toString());
                    withdrawMissionsBean.cashMissions.add(mission);
                }
            }

            // Fills cashRangeMissions the same way as the two mission lists above; only the JSON
            // key and the target list differ.
            JSONArray cashRangeMissionArray = jsonObject.optJSONArray("cash_range_missions");
            if (cashRangeMissionArray != null) {
                int cashRangeMissionLength = cashRangeMissionArray.length();
                for (int i = 0; i < cashRangeMissionLength; i++) {
                    JSONObject object = cashRangeMissionArray.getJSONObject(i);
                    WithdrawMission mission = WithdrawMission.fromJson(object.toString());
                    withdrawMissionsBean.cashRangeMissions.add(mission);
                }
            }

            JSONArray recordsArray = jsonObject.optJSONArray("records");
            if (recordsArray != null) {
                int recordLength = recordsArray.length();
                for (int i = 0; i < recordLength; i++) {
                    JSONObject object = recordsArray.getJSONObject(i);
                    // Same pattern for records, with WithdrawRecord.fromJson supplying their
                    // defaults.
                    WithdrawRecord record = WithdrawRecord.fromJson(object.toString());
                    withdrawMissionsBean.records.add(record);
                }
            }
            return withdrawMissionsBean;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Builds the text with repeated +=, and a single quote follows each nested entry's own
        // text. The order is missions, cash missions, cash range missions, then records, with no
        // label between the lists, so the output does not show where one list ends and the next
        // begins.
        String temp = "WithdrawMissionsBean { ";
        temp += "mTodayExchangeRate='" + todayExchangeRate + '\'';
        temp += ", mWithdrawChannel='" + withdrawChannel + '\'';
        temp += ", mOfferPhone='" + offerPhone + '\'';
        for (WithdrawMission mission : missions) {
            temp += ", " + mission.toString() + "'";
        }
        for (WithdrawMission mission : cashMissions) {
            temp += ", " + mission.toString() + "'";
        }
        for (WithdrawMission mission : cashRangeMissions) {
            temp += ", " + mission.toString() + "'";
        }
        for (WithdrawRecord record : records) {
            temp += ", " + record.toString() + "'";
        }
        temp += '}';
        return temp;
    }
}
