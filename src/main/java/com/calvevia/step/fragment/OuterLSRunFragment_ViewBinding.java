/*
 * Connects OuterLSRunFragment to its layout by finding its three required text views and storing
 * them in the fragment's fields; unbind clears those fields and throws if called a second time.
 */
package com.calvevia.step.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevia.step.R;

public class OuterLSRunFragment_ViewBinding implements Unbinder {
  private OuterLSRunFragment target;

  public OuterLSRunFragment_ViewBinding(OuterLSRunFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a layout without
    // these ids fails at bind time.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tvStep'", TextView.class);
    target.tvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
    target.tvDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tvDistanceValue'", TextView.class);
  }

  @Override
  public void unbind() {
    OuterLSRunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep = null;
    target.tvTimeValue = null;
    target.tvDistanceValue = null;
  }
}
