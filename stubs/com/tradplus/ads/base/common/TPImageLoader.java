// Stand-in for TradPlus's TPImageLoader (ad service; not rebuilt): the stand-in ads carry no image
// URLs, so nothing is fetched.
package com.tradplus.ads.base.common;

import android.widget.ImageView;

public class TPImageLoader {
    private static final TPImageLoader INSTANCE = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing in this stub; TradPlus loads the image at the URL into the view.
     */
    public void loadImage(ImageView view, String url) {
    }
}
