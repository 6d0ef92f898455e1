/*
 * Each getter turns null or an exception into "", so the request params never hold null. Only the
 * installer, IMEI and MAC lookups catch exceptions. The country, device id and carrier lookups
 * rely on the system returning null instead of throwing.
 */
package com.prirato.strategy.base.env;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device facts for the base request params. Each answers "" when the system does not give it
 * (no permission, no radio, not installed from a store).
 */
public class DeviceInfo {

    /** The package that installed the app (the store). */
    public static String getStoreId(Context context) {
        try {
            // For an app installed outside a store, the installer is null, which becomes "".
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    /** The country of the mobile network the device is on. */
    public static String getZoneId(Context context) {
        TelephonyManager tm = telephony(context);
        // The ISO country code of the registered network; it is empty or null when the device is
        // not on a mobile network.
        return tm == null || tm.getNetworkCountryIso() == null ? "" : tm.getNetworkCountryIso();
    }

    public static String getDeviceId(Context context) {
        // Settings.Secure.ANDROID_ID is read straight from the system settings; a null becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            // Reading the IMEI without the needed privilege throws a SecurityException, which the
            // catch turns into "".
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The catch also covers a null connection info; recent Android versions hide the real
            // address.
            String mac = wifi == null ? null : wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = telephony(context);
        // getNetworkOperatorName needs no permission, which is why this lookup has no try block.
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    private static TelephonyManager telephony(Context context) {
        // Returns null on devices without telephony; every caller checks for that.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
