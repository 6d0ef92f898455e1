/*
 * Connects a RunTargetModifyDialog to its inflated layout. The constructor stores the custom-entry
 * EditText and sends clicks from seven preset text views, the custom text view, and the cancel and
 * save buttons to the one onViewClicked handler. It then fills tvSteps with those eight text
 * views. Every lookup happens at once, so each id must exist in source or construction throws.
 * Each click view is kept in a field so that unbind can later detach its listener and drop the
 * dialog's references, and unbind may run only once.
 */
package com.calvevia.step.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;

public class RunTargetModifyDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and then marks the bindings as cleared, which makes a second unbind
   * throw.
   */
  private RunTargetModifyDialog target;

  /**
   * Kept only so unbind can remove the listener from the exact view it was set on.
   */
  private View viewTv1;

  private View viewTv2;

  private View viewTv3;

  private View viewTv4;

  private View viewTv5;

  private View viewTv6;

  private View viewTv7;

  private View viewTvCustom;

  private View viewBtnCancel;

  private View viewBtnSave;

  public RunTargetModifyDialog_ViewBinding(RunTargetModifyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if et_custom is missing or is not an EditText, and the quoted
    // text names the field in that error.
    target.etCustom = Utils.findRequiredViewAsType(source, R.id.et_custom, "field 'etCustom'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
    viewTv1 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // burst of taps may reach onViewClicked once; the clicked view is passed on so one handler
    // serves all ten views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "method 'onViewClicked'");
    viewTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "method 'onViewClicked'");
    viewTv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "method 'onViewClicked'");
    viewTv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "method 'onViewClicked'");
    viewTv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_7, "method 'onViewClicked'");
    viewTv7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom, "method 'onViewClicked'");
    viewTvCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Cancel and save go to the same handler as the step choices, and only the view passed in
    // tells them apart.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The same eight ids are looked up again as TextView, and the array keeps their order, so
    // tvSteps[0] is tv_1 and tvSteps[7] is tv_custom; required lookups never return null, so
    // filtering keeps all eight.
    target.tvSteps = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tvSteps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tvSteps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tvSteps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tvSteps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tvSteps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tvSteps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tvSteps'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvSteps'", TextView.class));
  }

  @Override
  public void unbind() {
    RunTargetModifyDialog target = this.target;
    // Without this check, a second call would dereference the already-nulled viewTv1.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCustom = null;
    target.tvSteps = null;

        // The anonymous listeners capture the dialog, so removing them stops these views from
        // holding it after unbind.
        viewTv1.setOnClickListener(null);
    viewTv1 = null;
        viewTv2.setOnClickListener(null);
    viewTv2 = null;
        viewTv3.setOnClickListener(null);
    viewTv3 = null;
        viewTv4.setOnClickListener(null);
    viewTv4 = null;
        viewTv5.setOnClickListener(null);
    viewTv5 = null;
        viewTv6.setOnClickListener(null);
    viewTv6 = null;
        viewTv7.setOnClickListener(null);
    viewTv7 = null;
        viewTvCustom.setOnClickListener(null);
    viewTvCustom = null;
        viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
        viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
