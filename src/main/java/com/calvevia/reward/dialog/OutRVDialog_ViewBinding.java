/*
 * Fills OutRVDialog's coin and goNow text views from a source view, and sets both back to null in
 * unbind.
 */
package com.calvevia.reward.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class OutRVDialog_ViewBinding implements Unbinder {

    private OutRVDialog target;

    public OutRVDialog_ViewBinding(OutRVDialog target, View source) {
        this.target = target;

        target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
        // goNow is looked up under the get_new_user_gift id, so the field and that layout id must
        // change together.
        target.goNow = Utils.findRequiredViewAsType(source, R.id.get_new_user_gift, "field 'goNow'", TextView.class);
    }

    @Override
    public void unbind() {
        OutRVDialog target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coin = null;
        target.goNow = null;
    }
}
