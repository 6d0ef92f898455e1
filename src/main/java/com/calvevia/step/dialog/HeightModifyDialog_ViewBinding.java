/*
 * Attaches HeightModifyDialog's etHeight field and its four buttons to the inflated layout, and
 * detaches them in unbind. It is created when the dialog calls ButterKnife.bind(this, view) in
 * initView. The minus, plus, cancel and save buttons all go to onViewClicked, which branches on
 * the view id. A missing id or a wrong view type makes the constructor throw.
 */
package com.calvevia.step.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;

public class HeightModifyDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; once it is null, this binder counts as used up.
   */
  private HeightModifyDialog target;

  private View viewCut;

  private View viewPlus;

  private View viewCancel;

  private View viewSave;

  public HeightModifyDialog_ViewBinding(final HeightModifyDialog target, View source) {
    this.target = target;

    View view;
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_step, "field 'etHeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cut, "method 'onViewClicked'");
    viewCut = view;
    // Debounced, so a repeat tap that lands before the first is handled does not move the height a
    // second step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "method 'onViewClicked'");
    viewPlus = view;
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
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeightModifyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHeight = null;

    // Listeners are removed as well as the fields nulled, so a tap after unbind no longer reaches
    // the dialog.
    viewCut.setOnClickListener(null);
    viewCut = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
