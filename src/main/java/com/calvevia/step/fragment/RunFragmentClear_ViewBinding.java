/*
 * Binds views from an inflated layout into the fields of a RunFragmentClear and connects three
 * clickable views to its handlers, then undoes all of it on unbind. The constructor looks up each
 * view by id in source, casts it to the field's type and assigns it straight into the target.
 * Views that receive listeners are also kept in this object's own fields so that unbind can detach
 * them later. The expected order is one construction followed by at most one unbind call, and a
 * second unbind throws.
 */
package com.calvevia.step.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;
import com.calvevia.step.view.RunDayProcessViewClear;

public class RunFragmentClear_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, where it is set to null and also serves as the marker
   * that unbinding already happened.
   */
  private RunFragmentClear target;

  /**
   * Kept only so unbind can remove this view's click listener; the other two view fields serve the
   * same purpose.
   */
  private View btnOnOffView;

  private View btnToReportView;

  private View btnFuncsView;

  /**
   * Each required lookup fails with an exception naming the field if the id is absent from source
   * or the view has another type, so a layout change surfaces here instead of as a later null
   * field.
   */
  public RunFragmentClear_ViewBinding(final RunFragmentClear target, View source) {
    this.target = target;

    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tvStep'", TextView.class);
    View view;
    // The same view backs both a field and a listener, so it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_on_off_count, "field 'btnOnOff' and method 'onClick'");
    target.btnOnOff = Utils.castView(view, R.id.btn_on_off_count, "field 'btnOnOff'", TextView.class);
    btnOnOffView = view;
    // The debouncing listener drops clicks that follow too quickly after one already being
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStepGoalValue = Utils.findRequiredViewAsType(source, R.id.tv_step_goal_value, "field 'tvStepGoalValue'", TextView.class);
    target.tvDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tvDistanceValue'", TextView.class);
    target.tvKcalValue = Utils.findRequiredViewAsType(source, R.id.tv_kcal_value, "field 'tvKcalValue'", TextView.class);
    target.tvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
    target.stepProcess = Utils.findRequiredViewAsType(source, R.id.process_bar, "field 'stepProcess'", ProgressBar.class);
    target.tvAverage = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tvAverage'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
    // Stored as a plain View, so no type cast or type check applies to it.
    target.stepThumb = Utils.findRequiredView(source, R.id.step_thumb, "field 'stepThumb'");
    // This button has no field on the target; only its listener is bound, and the view is retained
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.btn_to_report, "method 'onClick'");
    btnToReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the other two buttons, this one calls a handler that takes no View argument.
    view = Utils.findRequiredView(source, R.id.btn_funcs, "method 'onViewClicked'");
    btnFuncsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Required lookups never yield null, so the filtered array always has seven entries in id
    // order, with index 0 holding process_1 and index 6 holding process_7.
    target.weekProcesses = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.process_1, "field 'weekProcesses'", RunDayProcessViewClear.class),
        Utils.findRequiredViewAsType(source, R.id.process_2, "field 'weekProcesses'", RunDayProcessViewClear.class),
        Utils.findRequiredViewAsType(source, R.id.process_3, "field 'weekProcesses'", RunDayProcessViewClear.class),
        Utils.findRequiredViewAsType(source, R.id.process_4, "field 'weekProcesses'", RunDayProcessViewClear.class),
        Utils.findRequiredViewAsType(source, R.id.process_5, "field 'weekProcesses'", RunDayProcessViewClear.class),
        Utils.findRequiredViewAsType(source, R.id.process_6, "field 'weekProcesses'", RunDayProcessViewClear.class),
        Utils.findRequiredViewAsType(source, R.id.process_7, "field 'weekProcesses'", RunDayProcessViewClear.class));
    // Same ordering rule as above, giving seven labels that line up index by index with
    // weekProcesses.
    target.tvWeekProcesses = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_process_1, "field 'tvWeekProcesses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_process_2, "field 'tvWeekProcesses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_process_3, "field 'tvWeekProcesses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_process_4, "field 'tvWeekProcesses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_process_5, "field 'tvWeekProcesses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_process_6, "field 'tvWeekProcesses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_process_7, "field 'tvWeekProcesses'", TextView.class));
    target.weekLLProcesses = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_process_1, "field 'weekLLProcesses'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_process_2, "field 'weekLLProcesses'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_process_3, "field 'weekLLProcesses'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_process_4, "field 'weekLLProcesses'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_process_5, "field 'weekLLProcesses'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_process_6, "field 'weekLLProcesses'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_process_7, "field 'weekLLProcesses'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    RunFragmentClear target = this.target;
    // A repeated unbind lands here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep = null;
    target.btnOnOff = null;
    target.tvStepGoalValue = null;
    target.tvDistanceValue = null;
    target.tvKcalValue = null;
    target.tvTimeValue = null;
    target.stepProcess = null;
    target.tvAverage = null;
    target.adContainer = null;
    target.stepThumb = null;
    target.weekProcesses = null;
    target.tvWeekProcesses = null;
    target.weekLLProcesses = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    btnOnOffView.setOnClickListener(null);
    btnOnOffView = null;
    btnToReportView.setOnClickListener(null);
    btnToReportView = null;
    btnFuncsView.setOnClickListener(null);
    btnFuncsView = null;
  }
}
