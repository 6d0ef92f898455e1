/*
 * Sums ad revenue per calendar day in private preferences and reports it to Firebase Analytics.
 * TradPlus eCPM is turned into per-impression revenue and MAX revenue is used as given. Both go to
 * accumulateRevenue, which keeps a daily total and a not-yet-reported segment. The segment is
 * logged once it reaches 0.1 USD. All tracking stops seven days after the first accumulation.
 */
package com.prirato.strategy.base.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calvevia.baselib.app.BaseApplication;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RevenueTracker {

    private static class InstanceHolder{
        /**
         * Holder idiom: the instance is built on the first getInstance call, and class
         * initialisation keeps that creation to a single thread.
         */
        private static final RevenueTracker INSTANCE = new RevenueTracker();
    }

    public static RevenueTracker getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static final long WINDOW_MILLIS = TimeUnit.DAYS.toMillis(7);

    private RevenueTracker(){

    }

    private SharedPreferences getPrefs(){
        return getContext().getSharedPreferences("taichi_plush_ecpm_data",Context.MODE_PRIVATE);
    }

    private Context getContext(){
        return BaseApplication.getAppContext();
    }

    private String getTodayKey(){
        // The key follows the device's default time zone, so a new segment and total begin at
        // local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.UK).format(new Date());
    }

    private Bundle buildRevenueBundle(double revenue){
        Bundle bundle = new Bundle();
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        return bundle;
    }

    private JSONObject loadJson(String key){
        String json = getPrefs().getString(key,null);
        if(json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    private void saveJson(String key, JSONObject json){
        getPrefs().edit().putString(key,json.toString()).apply();
    }

    public void trackTradPlusRevenue(TPAdInfo adInfo){
        double ecpm;
        try {
            // An unparsable eCPM counts as zero but still goes through accumulateRevenue.
            ecpm = Double.parseDouble(adInfo.ecpm);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ecpm = 0.0d;
        }
        trackEcpm(ecpm);
    }

    public void trackMaxRevenue(MaxAd ad){
        // Zero or negative revenue is counted as 0.0.
        double revenue = ad.getRevenue() > 0.0 ? ad.getRevenue() : 0.0d;
        accumulateRevenue(revenue);
    }

    private void trackEcpm(double ecpm){
        // eCPM is revenue per thousand impressions, so one impression earns ecpm/1000; e.g. 2.5
        // gives 0.0025 USD.
        double revenue = ecpm / 1000.0d;
        accumulateRevenue(revenue);
    }

    private void accumulateRevenue(double revenue){
        String key = getTodayKey() + "_revenue";
        JSONObject savedRevenue = loadJson(key);

        double total = savedRevenue.optDouble("total", 0) + revenue;
        double segment = savedRevenue.optDouble("segment", 0) + revenue;

        // "start" is the time of the first accumulation, saved once. From seven days after it,
        // every call returns here without logging or saving anything.
        long start = getPrefs().getLong("start", 0L);

        long currentTimeMillis = System.currentTimeMillis();

        if(start == 0L){
            getPrefs().edit().putLong("start", currentTimeMillis).apply();
        }else{
            long diff = currentTimeMillis - start;
            if(diff >= WINDOW_MILLIS){
                return;
            }
        }

        // Example: revenues of 0.06 then 0.05 give a segment of about 0.11, which is logged and
        // reset to 0 while total keeps the full sum. A remainder below 0.1 stays under that day's
        // key and does not carry into the next day.
        if(segment >= 0.1){
            FirebaseAnalytics.getInstance(getContext()).logEvent("Total_Ads_Revenue_001", buildRevenueBundle(segment));
            segment = 0.0d;
        }

        // Per-impression revenue events are sent only when remote config enable_taichi_ad_impress
        // is exactly "1".
        if("1".equals(RemoteConfigManager.getInstance().getString("enable_taichi_ad_impress"))) {
            FirebaseAnalytics.getInstance(getContext()).logEvent("Ad_Impression_Revenue", buildRevenueBundle(revenue));
        }

        try {
            savedRevenue.put("segment", segment);
            savedRevenue.put("total", total);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        saveJson(key,savedRevenue);
    }
}
