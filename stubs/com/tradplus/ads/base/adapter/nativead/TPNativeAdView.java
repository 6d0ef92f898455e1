// Stand-in for TradPlus's TPNativeAdView (ad service; not rebuilt): the assets of a native ad. The
// stand-in ad has a title only; the layout's own views show the rest.
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TPNativeAdView {
    /**
     * Every asset but the title gives null in this stub, unlike TradPlus, which returns the loaded
     * ad's own assets.
     */
    public View getMediaView() {
        return null;
    }

    public Drawable getMainImage() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public Drawable getIconImage() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getTitle() {
        return "TradPlus";
    }

    public String getSubTitle() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Drawable getAdChoiceImage() {
        return null;
    }

    public String getAdChoiceUrl() {
        return null;
    }
}
