/*
 * Connects the reward dialog's annotated fields to views found by id in the inflated root. It
 * routes clicks on the play-again link and the watch button to onViewClick. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time with a message naming the
 * field. unbind clears the fields and click listeners once and rejects a second call.
 */
package com.calvevia.reward.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.reward.R;

public class CommonRewardDialog_ViewBinding implements Unbinder {
  private CommonRewardDialog target;

  /**
   * Kept so unbind can detach its listener after the dialog's own field has been nulled.
   */
  private View playAgainTvView;

  /**
   * The dialog holds no field for the watch button, so this is the only reference used to detach
   * its listener.
   */
  private View watchVideoBtnView;

  public CommonRewardDialog_ViewBinding(CommonRewardDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.head, "field 'title'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.watchBtnTv = Utils.findRequiredViewAsType(source, R.id.btn_tv, "field 'watchBtnTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_again_tv, "field 'playAgainTv' and method 'onViewClick'");
    target.playAgainTv = Utils.castView(view, R.id.play_again_tv, "field 'playAgainTv'", TextView.class);
    playAgainTvView = view;
    // The debouncing listener ignores a second click posted before the first is handled, so a
    // quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.watchVideoIv = Utils.findRequiredViewAsType(source, R.id.watch_video_iv, "field 'watchVideoIv'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
    target.video_btn_group = Utils.findRequiredViewAsType(source, R.id.video_btn_group, "field 'video_btn_group'", Group.class);
    view = Utils.findRequiredView(source, R.id.watch_video_btn, "method 'onViewClick'");
    watchVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonRewardDialog target = this.target;
    // The target is cleared below, so a repeated unbind throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.points = null;
    target.watchBtnTv = null;
    target.playAgainTv = null;
    target.watchVideoIv = null;
    target.adContainer = null;
    target.video_btn_group = null;

    playAgainTvView.setOnClickListener(null);
    playAgainTvView = null;
    watchVideoBtnView.setOnClickListener(null);
    watchVideoBtnView = null;
  }
}
