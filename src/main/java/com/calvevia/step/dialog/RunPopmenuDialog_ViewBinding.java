/*
 * Wires the four menu entries and the bg area of RunPopmenuDialog's layout to its onViewClicked,
 * and clears them in unbind. The dialog builds it through ButterKnife.bind in onCreate after
 * choosing a layout. Whichever layout was chosen must contain every id below, or the constructor
 * throws. Each view is kept in its own field so unbind can remove its listener.
 */
package com.calvevia.step.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;

public class RunPopmenuDialog_ViewBinding implements Unbinder {
  private RunPopmenuDialog target;

  private View viewFuncs;

  private View viewEditGoals;

  private View viewReset;

  private View viewIntroduction;

  private View viewBg;

  public RunPopmenuDialog_ViewBinding(final RunPopmenuDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_funcs, "method 'onViewClicked'");
    viewFuncs = view;
    // Debouncing drops a second tap that lands before the first is handled, so one quick double
    // tap on an entry fires one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_goals, "method 'onViewClicked'");
    viewEditGoals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introduction, "method 'onViewClicked'");
    viewIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg, "method 'onViewClicked'");
    viewBg = view;
    // The bg view also routes to onViewClicked, where it dismisses the dialog instead of calling
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RunPopmenuDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    viewFuncs.setOnClickListener(null);
    viewFuncs = null;
    viewEditGoals.setOnClickListener(null);
    viewEditGoals = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewIntroduction.setOnClickListener(null);
    viewIntroduction = null;
    viewBg.setOnClickListener(null);
    viewBg = null;
  }
}
