/*
 * Turns TradPlus ad info into a SecondaryLineItem with the serving network, a placement id and an
 * eCPM. createLineItem parses the eCPM text, then maps the numeric network code through
 * networkFromCode. The network it gets decides where the placement comes from. Unlike the MAX
 * factory, this one takes the eCPM as reported, without scaling.
 */
package com.prirato.strategy.base.tradplus;

import android.util.Log;

import com.calvevia.baselib.app.notaurusx.common.Network;
import com.calvevia.baselib.app.notaurusx.common.SecondaryLineItem;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TradPlusLineItemFactory {
    public static SecondaryLineItem createLineItem(String tag, TPAdInfo tpAdInfo) {
         float ecpm;
        try {
            // Text that is not a number gives an eCPM of 0 instead of failing the line item: "abc"
            // yields 0, while "1.75" yields 1.75.
            ecpm = Float.parseFloat(tpAdInfo.ecpm);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ecpm = 0;
        }

        Network network = networkFromCode(tpAdInfo.adNetworkId);
        String placement;
        // mintegral 从配置中获取
        if (network == Network.MINTEGRAL && tpAdInfo.configBean != null) {
            placement = tpAdInfo.configBean.getUnitId();
        } else {
            // Every other network, and Mintegral without a config bean, uses the ad source id as
            // the placement.
            placement = tpAdInfo.adSourceId;
        }

        SecondaryLineItem lineItem = SecondaryLineItem.newBuilder()
                .setNetwork(network)
                .setAdUnitId(placement)
                .setECpm(ecpm)
                .build();

        // Logs the built item under the caller's tag before returning it; AdImpressionReporter
        // passes a fixed tag.
        Log.d(tag, "generateSecondaryLineItem: "+ lineItem);
        return lineItem;
    }

    /**
     * The code is matched as an exact string, so "09" or an unlisted code such as "8" maps to
     * UNKNOWN. Every gap in the numbering falls to the default.
     */
    private static Network networkFromCode(String adNetworkId) {
        Network network;
        switch (adNetworkId) {
            case "1":
                network = Network.FACEBOOK;
                break;
            case "2":
                network = Network.ADMOB;
                break;
            case "3":
                network = Network.MOPUB;
                break;
            case "4":
                network = Network.ADCOLONY;
                break;
            case "5":
                network = Network.UNITY;
                break;
            case "6":
                network = Network.TAPJOY;
                break;
            case "7":
                network = Network.VUNGLE;
                break;
            case "9":
                network = Network.APPLOVIN;
                break;
            case "10":
                network = Network.IRON_SOURCE;
                break;
            case "15":
                network = Network.CHARTBOOST;
                break;
            case "16":
                network = Network.GDT;
                break;
            case "17":
                network = Network.TOUTIAO;
                break;
            case "18":
                network = Network.MINTEGRAL;
                break;
            case "19":
                network = Network.PANGLE;
                break;
            case "20":
                network = Network.KUAISHOU;
                break;
            case "21":
                network = Network.SIGMOB;
                break;
            case "23":
                network = Network.INMOBI;
                break;
            case "24":
                network = Network.FYBER;
                break;
            case "25":
                network = Network.YOUDAO;
                break;
            case "31":
                network = Network.MAIO;
                break;
            case "32":
                network = Network.CRITEO;
                break;
            case "43":
                network = Network.BAIDU;
                break;
            case "44":
                network = Network.YKY;
                break;
            default:
                network = Network.UNKNOWN;
        }
        return network;
    }
}
