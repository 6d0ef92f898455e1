/*
 * Assigns the result dialog's close icon and coin text from the inflated root, and fails at bind
 * time if either id is missing or has another type. unbind clears the target before nulling the
 * fields, so a second call throws IllegalStateException.
 */
package com.calvevia.reward.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class NewComerAwradResultDialog_ViewBinding implements Unbinder {
  private NewComerAwradResultDialog target;

  public NewComerAwradResultDialog_ViewBinding(NewComerAwradResultDialog target, View source) {
    this.target = target;

    // updateContent attaches the close handler to this same id through findViewById.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
  }

  @Override
  public void unbind() {
    NewComerAwradResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.coin = null;
  }
}
