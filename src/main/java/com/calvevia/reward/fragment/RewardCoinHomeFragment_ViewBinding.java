/*
 * Binds RewardCoinHomeFragment's three count TextViews and attaches listeners on its three cards
 * that forward to onViewClick. The cards are kept here only so unbind can detach them. unbind may
 * run once, and it nulls the fragment's fields.
 */
package com.calvevia.reward.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class RewardCoinHomeFragment_ViewBinding implements Unbinder {
  private RewardCoinHomeFragment target;

  private View ctStepCompetitionView;
  private View ctSpinnerView;
  private View ctWheelView;

  public RewardCoinHomeFragment_ViewBinding(RewardCoinHomeFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is missing or the view is not a
    // TextView.
    target.stepCompetitionCountTv = Utils.findRequiredViewAsType(source, R.id.step_competition_count, "field 'stepCompetitionCountTv'", TextView.class);
    target.spinnerCountTv = Utils.findRequiredViewAsType(source, R.id.spinner_count, "field 'spinnerCountTv'", TextView.class);
    target.scratchCountTv = Utils.findRequiredViewAsType(source, R.id.scratch_count, "field 'scratchCountTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ct_step_competition, "method 'onViewClick'");
    ctStepCompetitionView = view;
    // DebouncingOnClickListener ignores repeat clicks until its re-enable runs, so a double tap
    // opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_spinner, "method 'onViewClick'");
    ctSpinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_wheel, "method 'onViewClick'");
    ctWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RewardCoinHomeFragment target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepCompetitionCountTv = null;
    target.spinnerCountTv = null;
    target.scratchCountTv = null;

    ctStepCompetitionView.setOnClickListener(null);
    ctStepCompetitionView = null;
    ctSpinnerView.setOnClickListener(null);
    ctSpinnerView = null;
    ctWheelView.setOnClickListener(null);
    ctWheelView = null;
  }
}
