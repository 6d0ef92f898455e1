/*
 * Hooks the reset and cancel buttons of RunDataCleanConfirmDialog's layout to onViewClicked, and
 * unhooks them in unbind. The dialog creates it through ButterKnife.bind in onCreate. If either id
 * is missing from the layout, the constructor throws.
 */
package com.calvevia.step.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;

public class RunDataCleanConfirmDialog_ViewBinding implements Unbinder {
  private RunDataCleanConfirmDialog target;

  private View viewReset;

  private View viewCancel;

  public RunDataCleanConfirmDialog_ViewBinding(final RunDataCleanConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    viewReset = view;
    // Debounced, so a double tap on reset reaches the listener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RunDataCleanConfirmDialog target = this.target;
    // unbind may run only once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    viewReset.setOnClickListener(null);
    viewReset = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
