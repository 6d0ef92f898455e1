/*
 * Contract for a native ad cache: warm it, or take a ready ad.
 */
package com.calvevia.baselib.ad.autoload;

import android.app.Activity;

public interface AdCache {
    void preload(Activity activity);

    CachedAdShower getCachedAd(Activity activity);
}
