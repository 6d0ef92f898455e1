/*
 * Binds ZPActivity's three view fields and its viewClick handler to views found in the given
 * source, and undoes all of it in unbind. Both clickable views pass clicks through
 * DebouncingOnClickListener to target.viewClick. Those two views are kept in fields so unbind can
 * remove their listeners.
 */
package com.calvevia.reward.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.reward.R;
import com.calvevia.reward.dailyturntable.ZhuanPanWheelSurfView;

public class ZPActivity_ViewBinding implements Unbinder {
  private ZPActivity target;

  private View leftTimesTvView;
  private View backView;

  public ZPActivity_ViewBinding(final ZPActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method when the view is
    // absent, so the layout must contain all four ids.
    target.zhuanPanWheelSurfView = Utils.findRequiredViewAsType(source, R.id.wheelSurfView, "field 'zhuanPanWheelSurfView'", ZhuanPanWheelSurfView.class);

    view = Utils.findRequiredView(source, R.id.left_times_tv, "field 'leftTimesTv' and method 'viewClick'");
    target.leftTimesTv = Utils.castView(view, R.id.left_times_tv, "field 'leftTimesTv'", TextView.class);
    leftTimesTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });

    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);

    view = Utils.findRequiredView(source, R.id.back, "method 'viewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZPActivity target = this.target;
    // A second call throws, because the first call set target to null. Clearing the fields and
    // listeners releases the views that were bound from source.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhuanPanWheelSurfView = null;
    target.leftTimesTv = null;
    target.tvRefreshTime = null;

    leftTimesTvView.setOnClickListener(null);
    leftTimesTvView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
