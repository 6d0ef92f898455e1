/*
 * Assigns MainPageCActivity's mainViewPager and adTestBtn from source, where
 * findRequiredViewAsType fails for a missing or wrongly typed main_view_pager or ad_test; unbind
 * clears both fields and the stored target.
 */
package com.calvevia.main.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevia.main.R;

public class MainPageCActivity_ViewBinding implements Unbinder {
    private MainPageCActivity target;

    public MainPageCActivity_ViewBinding(MainPageCActivity target, View source) {
        this.target = target;

        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainViewPager'", ViewPager.class);
        target.adTestBtn = Utils.findRequiredViewAsType(source, R.id.ad_test, "field 'adTestBtn'", Button.class);
    }

    @Override
    public void unbind() {
        MainPageCActivity target = this.target;
        // Only the first unbind succeeds; it drops target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainViewPager = null;
        target.adTestBtn = null;
    }
}
