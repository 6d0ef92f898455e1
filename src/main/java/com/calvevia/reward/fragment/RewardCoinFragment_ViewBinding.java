/*
 * Connects RewardCoinFragment to its inflated layout. The constructor looks up each id in the
 * source view, checks its type and stores it in the fragment's field. It also attaches listeners
 * that forward clicks to onWithdrawClicked or onViewClick. The five clickable views are held here
 * so unbind can detach their listeners. unbind may run once, and afterwards every bound field on
 * the fragment is null.
 */
package com.calvevia.reward.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.baselib.view.ClickAbleImageView;
import com.calvevia.reward.R;

public class RewardCoinFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it as its run-once guard.
   */
  private RewardCoinFragment target;

  /**
   * These views are held only so unbind can remove their listeners. Apart from card_withdraw, the
   * fragment keeps no fields for them.
   */
  private View withdrawView;
  private View goStepCompetitionView;
  private View goLuckyWheelView;
  private View goScratchView;
  private View infoView;

  public RewardCoinFragment_ViewBinding(RewardCoinFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type. A layout missing any of these ids therefore fails at bind time
    // rather than at first use.
    target.pointTV = Utils.findRequiredViewAsType(source, R.id.point, "field 'pointTV'", TextView.class);
    target.pointConvertTV = Utils.findRequiredViewAsType(source, R.id.point_convert, "field 'pointConvertTV'", TextView.class);
    target.coinsValueTV = Utils.findRequiredViewAsType(source, R.id.coins_value, "field 'coinsValueTV'", TextView.class);
    target.rmbUnitTV = Utils.findRequiredViewAsType(source, R.id.rmb_unit, "field 'rmbUnitTV'", TextView.class);
    target.stepCompetitionPerson = Utils.findRequiredViewAsType(source, R.id.step_competition_count, "field 'stepCompetitionPerson'", TextView.class);
    target.luckyWheelPerson = Utils.findRequiredViewAsType(source, R.id.spinner_count, "field 'luckyWheelPerson'", TextView.class);
    target.scratchPerson = Utils.findRequiredViewAsType(source, R.id.scratch_count, "field 'scratchPerson'", TextView.class);
    target.lazadaPerson = Utils.findRequiredViewAsType(source, R.id.lazada_count, "field 'lazadaPerson'", TextView.class);
    target.stepReward = Utils.findRequiredViewAsType(source, R.id.step_competition_reward, "field 'stepReward'", TextView.class);
    target.spinnerReward = Utils.findRequiredViewAsType(source, R.id.spinner_reward, "field 'spinnerReward'", TextView.class);
    target.scratchReward = Utils.findRequiredViewAsType(source, R.id.scratch_reward, "field 'scratchReward'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
    View view;
    // card_withdraw is both a field and a click target, so it is looked up once as a View and then
    // cast. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.card_withdraw, "field 'clickAbleImageView' and method 'onWithdrawClicked'");
    target.clickAbleImageView = Utils.castView(view, R.id.card_withdraw, "field 'clickAbleImageView'", ClickAbleImageView.class);
    withdrawView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a quick
    // double tap starts one withdraw flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawClicked();
      }
    });
    target.clNormal = Utils.findRequiredViewAsType(source, R.id.cl_normal, "field 'clNormal'", ConstraintLayout.class);
    target.goLazada = Utils.findRequiredViewAsType(source, R.id.go_lazada, "field 'goLazada'", ConstraintLayout.class);
    target.lazadaReward = Utils.findRequiredViewAsType(source, R.id.lazada_reward, "field 'lazadaReward'", TextView.class);
    // These views only carry clicks. All four forward the clicked view to onViewClick, which picks
    // its branch by id.
    view = Utils.findRequiredView(source, R.id.go_step_competition, "method 'onViewClick'");
    goStepCompetitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_lucky_wheel, "method 'onViewClick'");
    goLuckyWheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_scratch, "method 'onViewClick'");
    goScratchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_earnInfo, "method 'onViewClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Array order follows the ids from Sunday to Saturday, matching the index updateSignView uses.
    // Required lookups throw rather than return null, so the filtering never shortens these
    // seven-entry arrays.
    target.llSigns = Utils.arrayFilteringNull(new LinearLayoutCompat[]{Utils.findRequiredViewAsType(source, R.id.ll_sun, "field 'llSigns'", LinearLayoutCompat.class), Utils.findRequiredViewAsType(source, R.id.ll_mon, "field 'llSigns'", LinearLayoutCompat.class), Utils.findRequiredViewAsType(source, R.id.ll_tue, "field 'llSigns'", LinearLayoutCompat.class), Utils.findRequiredViewAsType(source, R.id.ll_wed, "field 'llSigns'", LinearLayoutCompat.class), Utils.findRequiredViewAsType(source, R.id.ll_thu, "field 'llSigns'", LinearLayoutCompat.class), Utils.findRequiredViewAsType(source, R.id.ll_fri, "field 'llSigns'", LinearLayoutCompat.class), Utils.findRequiredViewAsType(source, R.id.ll_sat, "field 'llSigns'", LinearLayoutCompat.class)});
    target.llSignedCovers = Utils.arrayFilteringNull(new LinearLayout[]{Utils.findRequiredViewAsType(source, R.id.ll_signed_sun, "field 'llSignedCovers'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_signed_mon, "field 'llSignedCovers'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_signed_tue, "field 'llSignedCovers'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_signed_wed, "field 'llSignedCovers'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_signed_thu, "field 'llSignedCovers'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_signed_fri, "field 'llSignedCovers'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_signed_sat, "field 'llSignedCovers'", LinearLayout.class)});
    target.tvSigns = Utils.arrayFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.tv_coin_sun, "field 'tvSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_coin_mon, "field 'tvSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_coin_tue, "field 'tvSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_coin_wed, "field 'tvSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_coin_thu, "field 'tvSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_coin_fri, "field 'tvSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_coin_sat, "field 'tvSigns'", TextView.class)});
    target.tvWeekSigns = Utils.arrayFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.tv_week_sun, "field 'tvWeekSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_week_mon, "field 'tvWeekSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_week_tue, "field 'tvWeekSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_week_wed, "field 'tvWeekSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_week_thu, "field 'tvWeekSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_week_fri, "field 'tvWeekSigns'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_week_sat, "field 'tvWeekSigns'", TextView.class)});
  }

  /**
   * Clears target before the fields, so a second call hits the IllegalStateException. Nulling the
   * fields releases the views the fragment holds, and removing the listeners stops clicks reaching
   * a fragment whose view is gone.
   */
  @Override
  public void unbind() {
    RewardCoinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointTV = null;
    target.pointConvertTV = null;
    target.coinsValueTV = null;
    target.rmbUnitTV = null;
    target.stepCompetitionPerson = null;
    target.luckyWheelPerson = null;
    target.scratchPerson = null;
    target.lazadaPerson = null;
    target.stepReward = null;
    target.spinnerReward = null;
    target.scratchReward = null;
    target.adContainer = null;
    target.clickAbleImageView = null;
    target.clNormal = null;
    target.goLazada = null;
    target.lazadaReward = null;
    target.llSigns = null;
    target.llSignedCovers = null;
    target.tvSigns = null;
    target.tvWeekSigns = null;

    withdrawView.setOnClickListener(null);
    withdrawView = null;
    goStepCompetitionView.setOnClickListener(null);
    goStepCompetitionView = null;
    goLuckyWheelView.setOnClickListener(null);
    goLuckyWheelView = null;
    goScratchView.setOnClickListener(null);
    goScratchView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
