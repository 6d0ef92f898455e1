/*
 * Builds a w_ad_imp impression event for a TradPlus or an AppLovin MAX ad and sends the same
 * parameters to both EventTracker and Firebase Analytics. Each method fills a map with the
 * mediation SDK name, the ad unit id and the ad type. It then adds the serving network, its
 * placement and the eCPM from the matching line-item factory. A null context or ad makes the call
 * do nothing.
 */
package com.prirato.strategy.base.tracking;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calvevia.baselib.app.notaurusx.common.SecondaryLineItem;
import com.calvevia.baselib.utils.EventTracker;
import com.prirato.strategy.base.applovin.MaxLineItemFactory;
import com.prirato.strategy.base.tradplus.TradPlusLineItemFactory;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.HashMap;
import java.util.Map;

public class AdImpressionReporter {
    public static void reportTradPlusImpression(Context context, TPAdInfo adInfo, String adType) {
        if (context != null && adInfo != null) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("sdk_name", SdkCodeMapper.sdkNameFromCode("56"));
            if (!TextUtils.isEmpty(adInfo.tpAdUnitId)) {
                parameters.put("pid", adInfo.tpAdUnitId);
            }

            parameters.put("type", SdkCodeMapper.adTypeFromCode(adType));

            // Error is caught as well as Exception, so a failure while building the line item only
            // drops the m_ keys and the event is still sent.
            try {
                SecondaryLineItem lineItem = TradPlusLineItemFactory.createLineItem("NoTaurusXHelper", adInfo);
                if (lineItem != null) {
                    // The network's numeric id is turned into a string so SdkCodeMapper can map it
                    // the same way as the fixed SDK code above.
                    parameters.put("m_sdk_name", SdkCodeMapper.sdkNameFromCode(String.valueOf(lineItem.getNetwork().getNetworkId())));
                    parameters.put("m_pid", lineItem.getAdUnitId());
                    parameters.put("m_ecpm", String.valueOf(lineItem.getECpm()));
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

            EventTracker.trackEvent("w_ad_imp", parameters);

            // Firebase gets a Bundle in which each value is stored in its String.valueOf form, so
            // the eCPM and the ids arrive as text.
            Bundle params = new Bundle();
            for (Map.Entry<String, Object> objectEntry : parameters.entrySet()) {
                params.putString(objectEntry.getKey(), String.valueOf(objectEntry.getValue()));
            }
            FirebaseAnalytics.getInstance(context).logEvent("w_ad_imp", params);
        }
    }

    public static void reportMaxImpression(Context context, MaxAd ad) {
        if (context != null && ad != null) {
            // An unknown format gives -1, so type is the string "-1" rather than empty.
            String type = String.valueOf(MaxLineItemFactory.getAdFormatCode(ad));

            Map<String, Object> parameters = new HashMap<>();
            parameters.put("sdk_name", SdkCodeMapper.sdkNameFromCode("47"));
            if (!TextUtils.isEmpty(ad.getAdUnitId())) {
                parameters.put("pid", ad.getAdUnitId());
            }

            if (!TextUtils.isEmpty(type)) {
                parameters.put("type", SdkCodeMapper.adTypeFromCode(type));
            }

            try {
                SecondaryLineItem lineItem = MaxLineItemFactory.createLineItem("NoTaurusXHelper", ad);
                if (lineItem != null) {
                    parameters.put("m_sdk_name", SdkCodeMapper.sdkNameFromCode(String.valueOf(lineItem.getNetwork().getNetworkId())));
                    parameters.put("m_pid", lineItem.getAdUnitId());
                    parameters.put("m_ecpm", String.valueOf(lineItem.getECpm()));
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

            // The event name and map are the same as on the TradPlus path, so both sources report
            // under one schema.
            EventTracker.trackEvent("w_ad_imp", parameters);

            Bundle params = new Bundle();
            for (Map.Entry<String, Object> objectEntry : parameters.entrySet()) {
                params.putString(objectEntry.getKey(), String.valueOf(objectEntry.getValue()));
            }
            FirebaseAnalytics.getInstance(context).logEvent("w_ad_imp", params);
        }
    }
}
