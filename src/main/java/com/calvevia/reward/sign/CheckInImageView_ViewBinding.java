/*
 * Finds the tip and iv views inside the inflated layout and stores them on the target view;
 * findRequiredView throws if either id is absent. unbind nulls both fields and throws when called
 * a second time.
 */
package com.calvevia.reward.sign;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class CheckInImageView_ViewBinding implements Unbinder {
  private CheckInImageView target;

  public CheckInImageView_ViewBinding(CheckInImageView target, View source) {
    this.target = target;

    target.tip = Utils.findRequiredView(source, R.id.tip, "field 'tip'");
    target.iv = Utils.findRequiredView(source, R.id.iv, "field 'iv'");
  }

  @Override
  public void unbind() {

    CheckInImageView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tip = null;
    target.iv = null;
  }
}
