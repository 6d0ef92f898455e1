/*
 * Connects GenderModifyDialog's view fields and click handler to its inflated layout, and undoes
 * that in unbind. The dialog's ButterKnife.bind(this, view) call creates it. Each lookup throws if
 * the id is missing or the view has the wrong type. Cancel and set both route to onViewClick,
 * which tells them apart by view id.
 */
package com.calvevia.step.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;

public class GenderModifyDialog_ViewBinding implements Unbinder {
  private GenderModifyDialog target;

  private View viewCancel;

  private View viewSet;

  public GenderModifyDialog_ViewBinding(GenderModifyDialog target, View source) {
    this.target = target;

    View view;
    target.maleTv = Utils.findRequiredViewAsType(source, R.id.english, "field 'maleTv'", TextView.class);
    target.maleBtn = Utils.findRequiredViewAsType(source, R.id.english_btn, "field 'maleBtn'", RadioButton.class);
    target.femaleTv = Utils.findRequiredViewAsType(source, R.id.yn, "field 'femaleTv'", TextView.class);
    target.femaleBtn = Utils.findRequiredViewAsType(source, R.id.yn_btn, "field 'femaleBtn'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClick'");
    viewCancel = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the first, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "method 'onViewClick'");
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenderModifyDialog target = this.target;
    // Only one unbind is allowed; target is cleared by the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maleTv = null;
    target.maleBtn = null;
    target.femaleTv = null;
    target.femaleBtn = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
  }
}
