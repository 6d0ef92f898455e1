/*
 * A ready native ad that renders itself into a parent view with a layout and callback.
 */
package com.calvevia.baselib.ad.autoload;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirato.strategy.base.ad.AdCallback;

/*
*
* 缓存的广告展示者*/
public interface CachedAdShower {
    void show(Activity activity, ViewGroup viewGroup, int layoutId, AdCallback listener, boolean isShow);
}
