/*
 * Binds SignDialog's coin text and video button fields and routes clicks on the video and cancel
 * buttons to onViewClicked. The cancel button gets no field on the dialog, but its view is kept
 * here so unbind can detach its listener. unbind clears the fields and listeners and throws if
 * called twice.
 */
package com.calvevia.reward.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.baselib.view.ClickAbleTextView;
import com.calvevia.reward.R;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  private View btnWatchVideoView;

  private View btnCancelView;

  public SignDialog_ViewBinding(SignDialog target, View source) {
    this.target = target;

    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_watch_video, "field 'btnWatchVideo' and method 'onViewClicked'");
    // castView throws if the found view is not a ClickAbleTextView.
    target.btnWatchVideo = Utils.castView(view, R.id.btn_watch_video, "field 'btnWatchVideo'", ClickAbleTextView.class);
    btnWatchVideoView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so one tap
    // does not start the reward flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coin = null;
    target.btnWatchVideo = null;

    btnWatchVideoView.setOnClickListener(null);
    btnWatchVideoView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
