// Stand-in for AppLovin's AppLovinSdk (ad service; not rebuilt): initialisation answers on the
// main looper with a configuration.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Answers with an empty configuration without starting any ad network, unlike the real
        // SDK.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /** MAX is the only mediation the stand-in serves. */
    public void setMediationProvider(String mediationProvider) {
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
