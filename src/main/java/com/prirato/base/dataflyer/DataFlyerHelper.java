package com.prirato.base.dataflyer;

import android.content.Context;
import android.text.TextUtils;

import com.prirato.base.PriraTo;
import com.prirato.base.core.CommonHelper;
import com.prirato.base.utils.ConfHelper;
import com.prirato.strategy.base.config.RuntimeConfig;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;
import com.taurusx.ads.dataflyer.sdkapi.DataFlyerClient;
import com.taurusx.ads.dataflyer.sdkapi.EventExtender;
import com.taurusx.ads.dataflyer.sdkapi.Product;

import org.json.JSONObject;

public class DataFlyerHelper {
    public static volatile DataFlyerHelper instance;
    public DataFlyerClient dataFlyer;
    public boolean initialized;

    public DataFlyerHelper() {
        dataFlyer = new DataFlyerClient(Product.PriraTo_Sdk);
        dataFlyer.setEventExtender(new EventExtender() {
            @Override
            public void extend(JSONObject object) {
                try {
                    object.putOpt("uid_fission", RuntimeConfig.getInstance().getFissionUid());
                } catch (Exception e) {
                }
            }
        });
    }

    public static DataFlyerHelper getInstance() {
        if (instance == null) {
            synchronized (DataFlyerHelper.class) {
                if (instance == null) {
                    instance = new DataFlyerHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        String appId = PriraTo.getAppId();
        String v3EventKey = ConfHelper.getV3EventKey();
        String v3EventIv = ConfHelper.getV3EventIv();
        String openUDID = OpenUDIDClient.getOpenUDID(context);
        String ROXEventUrl = CommonHelper.getROXEventUrl(context);

        if (!initialized) {
            initialized = true;
            dataFlyer.setTestMode(PriraTo.getTestMode());
            dataFlyer.setContext(context);
            dataFlyer.setAppId(appId);
            if (TextUtils.isEmpty(v3EventKey)) {
                dataFlyer.setEventKey(ConfHelper.getV3EventKey());
            } else {
                dataFlyer.setEventKey(v3EventKey);
            }
            if (TextUtils.isEmpty(v3EventIv)) {
                dataFlyer.setEventIv(ConfHelper.getV3EventIv());
            } else {
                dataFlyer.setEventIv(v3EventIv);
            }
            dataFlyer.setVersionCode(135);
            dataFlyer.setOpenUdid(openUDID);
            dataFlyer.setServerUrl(ROXEventUrl);
            dataFlyer.setUploadInterval(20);
            dataFlyer.setUploadBatchSize(10);
        }
    }

    public void sendEvent(String eventName) {
        dataFlyer.sendEvent(eventName);
    }

    public String getAndroidId(Context context) {
        if (dataFlyer != null) {
            return dataFlyer.getDeviceIdProvider().getAndroidId(context);
        }
        return "";
    }

    public String getGAID(Context context) {
        if (dataFlyer != null) {
            return dataFlyer.getDeviceIdProvider().getGaid(context);
        }
        return "";
    }

    public String getUid() {
        if (dataFlyer != null) {
            return dataFlyer.getUid();
        }
        return "";
    }

    public void setServerUrl(String serverUrl) {
        dataFlyer.setServerUrl(serverUrl);
    }

    public void start(Context context) {
        dataFlyer.setContext(context);
    }

    public boolean hasInit() {
        return initialized;
    }

}
