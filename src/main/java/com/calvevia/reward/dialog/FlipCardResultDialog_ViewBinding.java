/*
 * Assigns the flip-card dialog's reward button and ad container from the inflated root, and fails
 * at bind time if either id is missing or of another type. unbind nulls both fields and throws if
 * called twice. The dialog wires its own clicks, so this class sets and clears no listeners.
 */
package com.calvevia.reward.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class FlipCardResultDialog_ViewBinding implements Unbinder {
  private FlipCardResultDialog target;

  public FlipCardResultDialog_ViewBinding(FlipCardResultDialog target, View source) {
    this.target = target;

    target.getReward = Utils.findRequiredViewAsType(source, R.id.get_reward, "field 'getReward'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FlipCardResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getReward = null;
    target.adContainer = null;
  }
}
