/*
 * Connects a WeightModifyDialog to its inflated layout when constructed with the dialog and the
 * root view, and undoes that in unbind. All lookups happen in the constructor, so a layout that
 * lacks et_step, iv_cut, plus, btn_cancel or btn_save makes construction throw.
 */
package com.calvevia.step.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;

/**
 * Binds etWeight and routes the minus, plus, cancel and save views to onViewClicked. Each click view
 * is kept so unbind can detach its listener.
 */
public class WeightModifyDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a later unbind finds null and throws rather than touching cleared
   * fields.
   */
  private WeightModifyDialog target;

  private View viewIvCut;

  private View viewPlus;

  private View viewBtnCancel;

  private View viewBtnSave;

  public WeightModifyDialog_ViewBinding(WeightModifyDialog target, View source) {
    this.target = target;

    View view;
    // The view under et_step must be an EditText, or findRequiredViewAsType throws with the quoted
    // field name.
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_step, "field 'etWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cut, "method 'onViewClicked'");
    viewIvCut = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // burst of taps on minus or plus may count only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "method 'onViewClicked'");
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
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
  }

  @Override
  public void unbind() {
    WeightModifyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The four click views below also lose their listeners, because those anonymous listeners
    // capture the dialog.
    target.etWeight = null;

        viewIvCut.setOnClickListener(null);
    viewIvCut = null;
        viewPlus.setOnClickListener(null);
    viewPlus = null;
        viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
        viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
