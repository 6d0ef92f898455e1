/*
 * Assigns the dialog's close icon and title view from the inflated root, and fails at bind time if
 * either is missing or has another type. unbind nulls both once and throws on a repeat call. Click
 * listeners are attached by the dialog through findViewById, not here.
 */
package com.calvevia.reward.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class LazadaDialog_ViewBinding implements Unbinder {
  private LazadaDialog target;

  public LazadaDialog_ViewBinding(LazadaDialog target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LazadaDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.tvTitle = null;
  }
}
