// Stand-in for the TaurusX DataFlyer SDK's device id provider (com.taurusx.ads.dataflyer.sdkapi):
// the Android id comes from the system settings; the advertising id needs Google Play services,
// which are not here, so it is "".
package com.taurusx.ads.dataflyer.sdkapi;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider {
    public String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getGaid(Context context) {
        return "";
    }
}
