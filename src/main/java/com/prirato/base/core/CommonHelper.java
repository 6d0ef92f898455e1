/*
 * Builds the common request parameters and chooses the service endpoints. generateBaseParams
 * gathers app, store and device identifiers, along with display, locale, network and time details,
 * into one map whose keys are strings decoded through StringCipher. The four URL getters prefer a
 * value stored in ConfigStore and otherwise pick a built-in production or test address based on
 * PriraTo.getTestMode. getCustomDomain looks up a key in a stored JSON object.
 */
package com.prirato.base.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.prirato.base.PriraTo;
import com.prirato.base.dataflyer.DataFlyerHelper;
import com.prirato.strategy.base.cipher.StringCipher;
import com.prirato.strategy.base.config.ConfigStore;
import com.prirato.strategy.base.config.NetworkUtils;
import com.prirato.strategy.base.env.DeviceInfo;
import com.prirato.strategy.base.config.RuntimeConfig;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class CommonHelper {
    /**
     * All steps run inside one outer try that catches both Exception and Error. A failure partway
     * through therefore returns the map with only the entries added before it; the method never
     * throws and never returns null. The platform id, extend info and channel are added only when
     * non-empty.
     */
    public static HashMap<String, Object> generateBaseParams(Context context) {

        HashMap<String, Object> baseParams = new HashMap<>();
        try {
            baseParams.put(StringCipher.decode(""), PriraTo.getAppId());
            baseParams.put(StringCipher.decode(""), DeviceInfo.getStoreId(context));
            baseParams.put(StringCipher.decode(""), DeviceInfo.getZoneId(context));
            //用户包名
            String package_name = context.getPackageName();
            baseParams.put(StringCipher.decode(""), package_name);

            baseParams.put(StringCipher.decode(""), StringCipher.decode(""));
            baseParams.put(StringCipher.decode(""), 135);
            //设备品牌
            baseParams.put(StringCipher.decode(""), Build.BRAND);
            //设备型号
            baseParams.put(StringCipher.decode(""), Build.MODEL);
            baseParams.put(StringCipher.decode(""), StringCipher.decode(""));
            String deviceId = DeviceInfo.getDeviceId(context);
            baseParams.put(StringCipher.decode(""), deviceId);
            //系统版本
            baseParams.put(StringCipher.decode(""), Build.VERSION.RELEASE);
            String IMEI = DeviceInfo.getImei(context);
            baseParams.put(StringCipher.decode(""), IMEI);
            String MAC = DeviceInfo.getMacAddress(context);
            baseParams.put(StringCipher.decode(""), MAC);
            //屏幕密度
            int densityDpi = -1;
            try {
                densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            } catch (Exception e) {

            }
            baseParams.put(StringCipher.decode(""), densityDpi);
            baseParams.put(StringCipher.decode(""), NetworkUtils.getNetworkType(context));
            //GAID
            if (!DataFlyerHelper.getInstance().hasInit())
                DataFlyerHelper.getInstance().init(context);
            String GAID = DataFlyerHelper.getInstance().getGAID(context);
            baseParams.put(StringCipher.decode(""), GAID);
            //android id
            baseParams.put(StringCipher.decode(""), DataFlyerHelper.getInstance().getAndroidId(context));
            //屏幕方向: 竖屏 0, 横屏 1, 其他 -1
            int orientation = context.getResources().getConfiguration().orientation; //获取屏幕方向
            // Maps the configuration orientation to 0 for portrait and 1 for landscape; any other
            // value, such as undefined, stays -1.
            int result = -1;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                result = 0;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                result = 1;
            }
            baseParams.put(StringCipher.decode(""), result);
            //语言
            String language = "";
            try {
                language = Locale.getDefault().getLanguage();
            } catch (Exception e) {

            }
            baseParams.put(StringCipher.decode(""), language);
            //国家
            baseParams.put(StringCipher.decode(""), Locale.getDefault().getCountry());
            //Open UDID
            baseParams.put(StringCipher.decode(""), OpenUDIDClient.getOpenUDID(context));
            String mediaType = RuntimeConfig.getInstance().getMediaType();
            baseParams.put(StringCipher.decode(""), mediaType);
            if (!TextUtils.isEmpty(PriraTo.getPlatformId())) {
                baseParams.put(StringCipher.decode(""), PriraTo.getPlatformId());
            }
            String appExtraInfo = RuntimeConfig.getInstance().extraInfo;
            baseParams.put(StringCipher.decode(""), appExtraInfo);
            if (!TextUtils.isEmpty(PriraTo.getWDExtendInfo())) {
                baseParams.put(StringCipher.decode(""), PriraTo.getWDExtendInfo());
            }
            if (!TextUtils.isEmpty(PriraTo.getChannel())) {
                baseParams.put(StringCipher.decode(""), PriraTo.getChannel());
            }
            //system time
            baseParams.put(StringCipher.decode(""), System.currentTimeMillis());

            String timezone= TimeZone.getDefault().getID();
            baseParams.put(StringCipher.decode(""), timezone);
            baseParams.put(StringCipher.decode(""), DeviceInfo.getCarrier(context));
            //可选值: 类存在时通过反射读取
            try {
                Class<?> oemhandler = Class.forName(StringCipher.decode(""));
                if (oemhandler != null) {
                    Method actionGetOemCode = oemhandler.getMethod(StringCipher.decode(""), Context.class);
                    if (actionGetOemCode != null) {
                        int oemCode = (int) actionGetOemCode.invoke(oemhandler, context);
                        baseParams.put(StringCipher.decode(""), oemCode);
                    }
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

            try {
                Class<?> oemhandler = Class.forName(StringCipher.decode(""));
                if (oemhandler != null) {
                    Method actionGetOemCode = oemhandler.getMethod(StringCipher.decode(""), Context.class);
                    if (actionGetOemCode != null) {
                        int oemCode = (int) actionGetOemCode.invoke(oemhandler, context);
                        baseParams.put(StringCipher.decode(""), oemCode);
                    }
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return baseParams;
    }

    public static String getROXConfigUrl(Context context) {
        // Returns the stored value when it is non-empty. Otherwise it returns the test address
        // when PriraTo.getTestMode() is true and the production address when it is false. The
        // other three URL getters follow the same order with their own keys.
        String remote_url = ConfigStore.getInstance().getString(context, StringCipher.decode(""),  StringCipher.decode(""));
        if (!TextUtils.isEmpty(remote_url))
            return remote_url;
        boolean use_dev_url = PriraTo.getTestMode();
        String config_url = StringCipher.decode("");
        if (use_dev_url)
            config_url = StringCipher.decode("");
        return config_url;
    }

    public static String getROXEventUrl(Context context) {
        String remote_url = ConfigStore.getInstance().getString(context,  StringCipher.decode(""),  StringCipher.decode(""));
        if (!TextUtils.isEmpty(remote_url))
            return remote_url;
        boolean use_dev_url = PriraTo.getTestMode();
        String event_url = StringCipher.decode("");
        if (use_dev_url)
            event_url = StringCipher.decode("");
        return event_url;
    }

    public static String getROXHostUrl(Context context) {
        String remote_url = ConfigStore.getInstance().getString(context, StringCipher.decode(""),  StringCipher.decode(""));
        if (!TextUtils.isEmpty(remote_url))
            return remote_url;
        boolean use_dev_url = PriraTo.getTestMode();
        String host_url = StringCipher.decode("");
        if (use_dev_url)
            host_url = StringCipher.decode("");
        return host_url;
    }

    public static String getROXStrategyUrl(Context context) {
        String remote_url = ConfigStore.getInstance().getString(context, StringCipher.decode(""),  StringCipher.decode(""));
        if (!TextUtils.isEmpty(remote_url))
            return remote_url;
        boolean use_dev_url = PriraTo.getTestMode();
        String strategy_url = StringCipher.decode("");
        if (use_dev_url)
            strategy_url = StringCipher.decode("");
        return strategy_url;

    }



    /**
     * Reads a stored JSON object string and returns the value under key. An empty store, invalid
     * JSON, a missing key or an empty value all give "" rather than null. For example, a stored
     * {"a":"x"} with key "a" gives "x", and with key "b" gives "".
     */
    public static String getCustomDomain(Context context, String key) {
        String remote_url = ConfigStore.getInstance().getString(context, StringCipher.decode(""),  StringCipher.decode(""));
        if (!TextUtils.isEmpty(remote_url)) {
            try {
                JSONObject jsonObject = new JSONObject(remote_url);
                String customDomain = jsonObject.optString(key);
                if (!TextUtils.isEmpty(customDomain)) {
                    return customDomain;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        return "";
    }

}
