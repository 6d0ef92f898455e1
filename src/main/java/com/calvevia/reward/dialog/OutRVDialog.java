/*
 * Non-cancelable reward dialog whose claim button plays a rewarded video when one is ready and
 * otherwise claims directly. The constructor sets the owner activity first, since every ad call
 * reads getOwnerActivity. It then inflates, binds, logs a show event, fills the texts, draws a
 * native ad and starts loading the rewarded ad. Cancel also reports onClaimed, so the listener
 * gets the same callback for declining and for claiming without an ad. The video path reports
 * onRewardGranted and onWatchFinished instead and leaves dismissal to the listener.
 */
package com.calvevia.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevia.main.R2;
import com.calvevia.reward.R;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.credentials.ApiKeys;

public class OutRVDialog extends Dialog {

    @BindView(R2.id.get_new_user_gift)
    TextView goNow;
    @BindView(R2.id.coin)
    TextView coin;
    private ScaleAnimation pulseAnimation;
    private Context context;
    private int rewardAmount;
    private OutRVDialogListener listener;

    public void setListener(OutRVDialogListener listener) {
        this.listener = listener;
    }

    public OutRVDialog(Activity context, int rewardAmount) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        this.rewardAmount = rewardAmount;
        // Must come before initView, because updateContent and revealGoButton pass
        // getOwnerActivity to AdManager.
        setOwnerActivity(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_out_rv, null);
        ButterKnife.bind(this, view);
        this.context = context;
        setContentView(view);
        // Uses the same event name as the gift dialog, so the two dialogs are counted together.
        AnalyticsManager.getInstance().trackEvent("new_user_gift_dialog_show");
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        prepareContent();
        updateContent();
    }

    private void updateContent() {
        coin.setText(String.format(context.getString(R.string.new_user_points_format), rewardAmount));
        goNow = findViewById(R.id.get_new_user_gift);
        goNow.setText(String.format(context.getString(R.string.new_user_btn_text_format), rewardAmount));
        goNow.setOnClickListener(this::onGoClick);
        startPulse(goNow);
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        ViewGroup adContainer = findViewById(R.id.ad_container);
        //画广告
        AdManager.showNativeAd(getOwnerActivity(), adContainer, ApiKeys.getNativePlacement(), R.layout.ad_fl_layout_for_award_dialog_alert_bottom, null);
        // Runs last so the button's text, click listener and pulse are in place before the button
        // can be revealed.
        revealGoButton();
    }

    /**
     * If no rewarded ad is ready at tap time, the listener gets onClaimed and the dialog closes at
     * once. Otherwise the ad plays, its reward and close events go to the listener, and the dialog
     * stays open.
     */
    private void onGoClick(View view) {
        if (!AdManager.isRewardedAdReady(getOwnerActivity(), ApiKeys.getOutRvPlacement())) {
            if (null != listener) {
                listener.onClaimed();
            }
            dismiss();
            return;
        }
        AdManager.showRewardedAd(getOwnerActivity(),
                ApiKeys.getOutRvPlacement(),
                new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (listener != null) {
                            listener.onWatchFinished(OutRVDialog.this);
                        }
                    }

                    @Override
                    public void onAdRewarded() {
                        super.onAdRewarded();
                        if (null != listener) {
                            listener.onRewardGranted(OutRVDialog.this);
                        }
                    }
                });
    }

    /**
     * Reports onClaimed rather than a separate cancel event, then closes.
     */
    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onClaimed();
        }
        dismiss();
    }

    /**
     * The claim button keeps its layout visibility until a rewarded ad for the placement is ready,
     * either right away or from the load callback.
     */
    private void revealGoButton() {
        if (!AdManager.isRewardedAdReady(getOwnerActivity(), ApiKeys.getOutRvPlacement())) {
            AdManager.loadRewardedAd(getOwnerActivity(), ApiKeys.getOutRvPlacement(), new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    goNow.setVisibility(View.VISIBLE);
                }
            });
        } else {
            goNow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales the view between 100% and 105% around its center, reversing every 300 ms without end.
     */
    private void startPulse(View view) {
        pulseAnimation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        pulseAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        pulseAnimation.setDuration(300);
        view.startAnimation(pulseAnimation);
    }

    public void showIfAlive(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        show();
    }

    private void prepareContent() {
    }

    /**
     * An interface rather than an abstract class, so implementers must supply all three methods.
     */
    public interface OutRVDialogListener {
        void onClaimed();

        void onWatchFinished(OutRVDialog outRVDialog);

        void onRewardGranted(OutRVDialog outRVDialog);
    }
}
