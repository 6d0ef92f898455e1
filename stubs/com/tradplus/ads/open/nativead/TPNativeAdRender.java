// Stand-in for TradPlus's TPNativeAdRender (ad service; not rebuilt): the app's renderer builds the
// ad view; the setters register its parts.
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

public abstract class TPNativeAdRender {
    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView tpNativeAdView);

    /**
     * These setters ignore their views in this stub; TradPlus registers the views with the ad.
     */
    public void setImageView(View view, boolean clickable) {
    }

    public void setIconView(View view, boolean clickable) {
    }

    public void setTitleView(View view, boolean clickable) {
    }

    public void setSubTitleView(View view, boolean clickable) {
    }

    public void setCallToActionView(View view, boolean clickable) {
    }

    public void setAdChoicesContainer(FrameLayout container, boolean clickable) {
    }
}
