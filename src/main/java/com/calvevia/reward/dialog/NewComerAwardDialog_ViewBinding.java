/*
 * Assigns the gift dialog's coin text and claim button from the inflated root, and fails at bind
 * time if an id is missing or of the wrong type. unbind nulls both once and throws if repeated.
 * The dialog attaches its own click listeners.
 */
package com.calvevia.reward.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class NewComerAwardDialog_ViewBinding implements Unbinder {
  private NewComerAwardDialog target;

  public NewComerAwardDialog_ViewBinding(NewComerAwardDialog target, View source) {
    this.target = target;

    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.goNow = Utils.findRequiredViewAsType(source, R.id.get_new_user_gift, "field 'goNow'", TextView.class);
  }

  @Override
  public void unbind() {
    NewComerAwardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coin = null;
    target.goNow = null;
  }
}
