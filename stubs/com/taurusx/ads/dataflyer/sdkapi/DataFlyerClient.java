// Stand-in for the TaurusX DataFlyer event client (com.taurusx.ads.dataflyer.sdkapi): there is no
// event server, so each event (name, uid, app id, version, extender fields) is written to the log
// under tag "DataFlyer". The uid is made once (a random UUID) and kept in shared preferences.
package com.taurusx.ads.dataflyer.sdkapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class DataFlyerClient {
    private static final String TAG = "DataFlyer";
    private final Product product;
    private final DeviceIdProvider deviceIdProvider = new DeviceIdProvider();
    private EventExtender eventExtender;
    private Context context;
    private boolean testMode;
    private String appId;
    private int versionCode;
    private String openUdid;

    public DataFlyerClient(Product product) {
        this.product = product;
    }

    public void setEventExtender(EventExtender extender) {
        eventExtender = extender;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The key, iv and upload settings are for the event server, which the stand-in has not. */
    public void setEventKey(String eventKey) {
    }

    public void setEventIv(String eventIv) {
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setOpenUdid(String openUdid) {
        this.openUdid = openUdid;
    }

    public void setServerUrl(String serverUrl) {
    }

    public void setUploadInterval(int seconds) {
    }

    public void setUploadBatchSize(int size) {
    }

    public DeviceIdProvider getDeviceIdProvider() {
        return deviceIdProvider;
    }

    public synchronized String getUid() {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("dataflyer_prefs", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void sendEvent(String eventName) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("product", product.name());
            event.put("app_id", appId);
            event.put("version_code", versionCode);
            event.put("openudid", openUdid);
            event.put("uid", getUid());
            event.put("test", testMode);
            if (eventExtender != null) {
                eventExtender.extend(event);
            }
        } catch (Exception e) {
            Log.w(TAG, "event " + eventName + " not built", e);
            return;
        }
        Log.i(TAG, event.toString());
    }
}
