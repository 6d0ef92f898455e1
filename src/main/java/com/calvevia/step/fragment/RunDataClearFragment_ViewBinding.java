/*
 * Connects RunDataClearFragment to its layout. The constructor finds five required views and the
 * three period tabs. It routes a click on any tab to target.onViewClicked through a debouncing
 * listener, and gathers the tabs into tvTopTabs. unbind reverses this once and throws on a repeat
 * call.
 */
package com.calvevia.step.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;

public class RunDataClearFragment_ViewBinding implements Unbinder {
  private RunDataClearFragment target;

  /**
   * Tab views are kept only so unbind can detach their listeners.
   */
  private View viewTvMonth;

  private View viewTvWeek;

  private View viewTvDay;

  public RunDataClearFragment_ViewBinding(final RunDataClearFragment target, View source) {
    this.target = target;

    View view;
    target.tvStepsValue = Utils.findRequiredViewAsType(source, R.id.tv_steps_value, "field 'tvStepsValue'", TextView.class);
    target.tvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
    target.tvDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tvDistanceValue'", TextView.class);
    target.fDayLayout = Utils.findRequiredViewAsType(source, R.id.f_day, "field 'fDayLayout'", FrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // Listeners are attached month first, but that order has no effect; the array built at the end
    // decides the tab indices.
    view = Utils.findRequiredView(source, R.id.tv_month, "method 'onViewClicked'");
    viewTvMonth = view;
    // The debouncing listener ignores a click that follows another before the main thread's next
    // pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "method 'onViewClicked'");
    viewTvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "method 'onViewClicked'");
    viewTvDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The order day, week, month gives the indices 0, 1 and 2 that updateTopTabSelectPosition and
    // onViewClicked use. Required lookups never yield null, so the array always has three entries.
    target.tvTopTabs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvTopTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvTopTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvTopTabs'", TextView.class));
  }

  @Override
  public void unbind() {
    RunDataClearFragment target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepsValue = null;
    target.tvTimeValue = null;
    target.tvDistanceValue = null;
    target.fDayLayout = null;
    target.rootView = null;
    target.tvTopTabs = null;

    // Removing each listener drops its captured reference to the fragment.
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewTvWeek.setOnClickListener(null);
    viewTvWeek = null;
    viewTvDay.setOnClickListener(null);
    viewTvDay = null;
  }
}
