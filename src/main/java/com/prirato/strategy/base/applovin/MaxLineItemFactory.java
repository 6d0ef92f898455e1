/*
 * Turns an AppLovin MAX ad into a SecondaryLineItem holding the serving network, its placement id
 * and an eCPM, and maps MAX format labels to small numeric type codes. createLineItem calls
 * networkFromName first, because the network it finds decides which id becomes the placement. The
 * methods are static and keep no state. AdImpressionReporter uses both createLineItem and
 * getAdFormatCode when it reports a MAX impression.
 */
package com.prirato.strategy.base.applovin;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.calvevia.baselib.app.notaurusx.common.Network;
import com.calvevia.baselib.app.notaurusx.common.SecondaryLineItem;

public class MaxLineItemFactory {
    public static SecondaryLineItem createLineItem(String tag, MaxAd ad) {
        // The network name must match exactly, so an unlisted or differently spelled name yields
        // Network.UNKNOWN and the placement comes from the else branch.
        Network network = networkFromName(ad.getNetworkName());
        String placement;
        // For AppLovin's own demand the MAX ad unit id is the placement; for any other network the
        // third-party placement id is used instead.
        if (network == Network.APPLOVIN || network == Network.APPLOVIN_EXCHANGE) {
            placement = ad.getAdUnitId();
        } else {
            placement = ad.getNetworkPlacement();
        }
        double eCPM = 0;
        // Revenue is scaled to a per-thousand figure, so 0.0025 becomes 2.5. Zero or negative
        // revenue leaves eCPM at 0.
        if (ad.getRevenue() > 0) {
            eCPM = ad.getRevenue() * 1000;
        }

        SecondaryLineItem lineItem = SecondaryLineItem.newBuilder()
            .setNetwork(network)
            .setAdUnitId(placement)
            .setECpm(eCPM)
            .build();

        Log.d(tag, "generateSecondaryLineItem: "+ lineItem);
        return lineItem;
    }

    /**
     * Matching is exact and case-sensitive. Both Fyber names share FYBER, and any name not listed
     * returns UNKNOWN.
     */
    public static Network networkFromName(String name) {
        Network network;
        switch (name) {
            case "AppLovin":
                network = Network.APPLOVIN;
                break;
            case "AdColony":
                network = Network.ADCOLONY;
                break;
            case "Facebook":
                network = Network.FACEBOOK;
                break;
            case "Google AdMob":
                network = Network.ADMOB;
                break;
            case "Google Ad Manager":
                network = Network.DFP;
                break;
            case "Mintegral":
                network = Network.MINTEGRAL;
                break;
            case "Pangle":
                network = Network.PANGLE;
                break;
            case "TapJoy":
                network = Network.TAPJOY;
                break;
            case "Unity Ads":
                network = Network.UNITY;
                break;
            case "Vungle":
                network = Network.VUNGLE;
                break;
            case "MoPub":
                network = Network.MOPUB;
                break;
            case "Maio":
                network = Network.MAIO;
                break;
            case "IronSource":
                network = Network.IRON_SOURCE;
                break;
            case "Fyber Marketplace":
                network = Network.FYBER;
                break;
            case "Fyber":
                network = Network.FYBER;
                break;
            case "InMobi":
                network = Network.INMOBI;
                break;
            case "Nend":
                network = Network.NEND;
                break;
            case "Chartboost":
                network = Network.CHARTBOOST;
                break;
            case "APPLOVIN_EXCHANGE":
                network = Network.APPLOVIN_EXCHANGE;
                break;
            default:
                network = Network.UNKNOWN;
        }
        return network;
    }

    /**
     * The codes are 1 for banner, MREC and leader, 2 for interstitial, 3 for native, and 4 for
     * rewarded or rewarded interstitial. Formats are compared by label, and any other format
     * returns -1.
     */
    public static int getAdFormatCode(MaxAd ad) {
        String adFormat = ad.getFormat().getLabel();
        if (MaxAdFormat.BANNER.getLabel().equals(adFormat) ||
                MaxAdFormat.MREC.getLabel().equals(adFormat)  ||
                MaxAdFormat.LEADER.getLabel().equals(adFormat)) {
            return 1;
        } else if (adFormat.equals(MaxAdFormat.INTERSTITIAL.getLabel())) {
            return 2;
        } else if (MaxAdFormat.NATIVE.getLabel().equals(adFormat)) {
            return 3;
        } else if (MaxAdFormat.REWARDED.getLabel().equals(adFormat)  ||
                MaxAdFormat.REWARDED_INTERSTITIAL.getLabel().equals(adFormat)) {
            return 4;
        }

        return -1;
    }
}
