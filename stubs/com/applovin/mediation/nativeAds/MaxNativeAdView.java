// Stand-in for AppLovin MAX's MaxNativeAdView (ad service; not rebuilt): inflates the binder's
// layout; rendering writes the serving network's name into the title view.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    void render(MaxAd ad) {
        TextView title = findViewById(binder.titleTextViewId);
        if (title != null) {
            // MAX shows the ad's own title here, not the network name.
            title.setText(ad.getNetworkName());
        }
    }
}
