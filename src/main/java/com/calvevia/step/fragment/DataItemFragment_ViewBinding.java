/*
 * Connects a DataItemFragment to its inflated layout. The constructor finds every view it needs
 * inside source, stores each in a field of the fragment and attaches click handlers. unbind later
 * reverses all of this. Every clickable view forwards to the single target.onViewClicked, which
 * must tell the views apart by their id. The View fields below exist so unbind can detach those
 * listeners. The constructor must run first, and unbind may run only once.
 */
package com.calvevia.step.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.step.R;
import com.calvevia.step.echarts.EchartsView;

public class DataItemFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled in; unbind sets it to null, which is also how a second unbind call is
   * detected.
   */
  private DataItemFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; each is the same object
   * also stored in a fragment field or a tab array.
   */
  private View viewIvPre;

  private View viewIvNext;

  private View viewTvDay;

  private View viewTvMonth;

  private View viewTvWeek;

  private View viewTvStep;

  private View viewTvCalorie;

  private View viewTvTime;

  private View viewTvDis;

  public DataItemFragment_ViewBinding(final DataItemFragment target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", EchartsView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_total_value, "field 'tvTotalValue'", TextView.class);
    target.tvAvgValue = Utils.findRequiredViewAsType(source, R.id.tv_avg_value, "field 'tvAvgValue'", TextView.class);
    // findRequiredView throws instead of returning null when the id is absent, so the layout must
    // contain iv_pre; the same view is then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onViewClicked'");
    target.ivPre = Utils.castView(view, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    viewIvPre = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread's next
    // pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_chart_title, "field 'tvChartTitle'", TextView.class);
    // The four metric tabs and the three period tabs get no single field here; they are wired for
    // clicks now and gathered into arrays at the end.
    view = Utils.findRequiredView(source, R.id.tv_step, "method 'onViewClicked'");
    viewTvStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calorie, "method 'onViewClicked'");
    viewTvCalorie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "method 'onViewClicked'");
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dis, "method 'onViewClicked'");
    viewTvDis = view;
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
    view = Utils.findRequiredView(source, R.id.tv_week, "method 'onViewClicked'");
    viewTvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "method 'onViewClicked'");
    viewTvMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_step, tv_calorie, tv_time and tv_dis are looked up again, so tvTabs and tvTopTabs hold
    // the same four views in the same order. Each lookup is required and either returns a view or
    // throws, so arrayFilteringNull removes nothing and the three arrays have lengths 4, 3 and 4.
    target.tvTabs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'tvTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvTabs'", TextView.class));
    // The order day, week, month fixes each period tab's index in tvTimeTabs as 0, 1 and 2.
    target.tvTimeTabs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvTimeTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvTimeTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvTimeTabs'", TextView.class));
    target.tvTopTabs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvTopTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'tvTopTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTopTabs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvTopTabs'", TextView.class));
  }

  @Override
  public void unbind() {
    DataItemFragment target = this.target;
    // A second unbind fails here instead of touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the fragment stops holding views once its view hierarchy is gone.
    target.tvTabs = null;
    target.tvTimeTabs = null;
    target.tvTopTabs = null;
    target.ivNext = null;
    target.ivPre = null;
    target.lineChart = null;
    target.tvTotalValue = null;
    target.tvAvgValue = null;
    target.tvDate = null;
    target.tvChartTitle = null;

    // Listeners are removed as well, because each one captures target and would otherwise keep the
    // fragment reachable through the views.
    viewIvPre.setOnClickListener(null);
    viewIvPre = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewTvDay.setOnClickListener(null);
    viewTvDay = null;
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewTvWeek.setOnClickListener(null);
    viewTvWeek = null;
    viewTvStep.setOnClickListener(null);
    viewTvStep = null;
    viewTvCalorie.setOnClickListener(null);
    viewTvCalorie = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvDis.setOnClickListener(null);
    viewTvDis = null;
  }
}
