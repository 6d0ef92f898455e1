/*
 * Starts the withdraw screen, optionally at its top-up scene. It also publishes the top-up
 * promotion state for a country through the shared LazadaLiveData holder, and records the offered
 * reward and a show flag in preferences.
 */
package com.prirato.strategy.base.withdraw;

import android.app.Activity;
import android.content.Intent;

import com.calvevia.baselib.livedata.LazadaLiveData;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.reward.activity.CashActivity;
import com.calvevia.reward.adapter.WithdrawItem;
import com.calvevia.reward.helper.countries.CountryConfig;
import com.prirato.strategy.base.model.SettingsBean;

import java.util.List;

/**
 * Entry points of the withdraw page, and the Lazada scene: in a country whose catalogue has
 * top-up options, the cheapest one is the Lazada reward that the earn screens advertise.
 */
public class WithdrawManager {
    /**
     * Eager singleton that holds no state itself; all state lives in preferences and the LiveData.
     */
    private static final WithdrawManager INSTANCE = new WithdrawManager();

    public static WithdrawManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the withdraw page.
     */
    public void showWithdrawScene(Activity activity) {
        activity.startActivity(new Intent(activity, CashActivity.class));
    }

    /**
     * Opens the withdraw page at its top-up options.
     */
    public void showLazadaScene(Activity activity) {
        // The scene extra is what tells CashActivity to open at its top-up options rather than its
        // default view.
        activity.startActivity(new Intent(activity, CashActivity.class)
                .putExtra(CashActivity.EXTRA_SCENE, CashActivity.SCENE_LAZADA));
    }

    /**
     * Publishes the Lazada scene of the user's country (main thread). A reward not offered before
     * lets its promo dialog show once more.
     */
    public void updateLazadaScene(String countryCode) {
        List<WithdrawItem> topUps = CountryConfig.forCountry(countryCode).getSpecialGoldOptions();
        SettingsBean scene = new SettingsBean();
        // A null or empty option list publishes a disabled scene with no name, and leaves the
        // stored reward and the show flag untouched.
        scene.setEnabled(topUps != null && !topUps.isEmpty());
        if (scene.getEnabled()) {
            // The first option is taken as the reward, so the catalogue must list its cheapest
            // option first.
            scene.setName(topUps.get(0).moneyText);
            // Example: the stored value "" and a first option "10" differ, so "10" is stored and
            // the flag is set true. A later call with "10" changes neither, so a flag cleared
            // after showing stays cleared.
            if (!scene.getName().equals(PrefsUtils.getString("lazada_reward", ""))) {
                PrefsUtils.putString("lazada_reward", scene.getName());
                PrefsUtils.putBoolean("lazada_can_show", true);
            }
        }
        // A new bean is posted on every call, even when nothing changed, so observers hear each
        // call.
        LazadaLiveData.getInstance().setValue(scene);
    }
}
