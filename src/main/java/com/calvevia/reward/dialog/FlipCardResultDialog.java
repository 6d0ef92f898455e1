/*
 * Full-screen, non-cancelable dialog that offers a rewarded video for a doubled reward, plus a
 * cancel control. The constructor does all setup: it inflates and binds, wires the listeners and
 * starts ad loading. The reward button becomes visible only once a rewarded ad for the flip-card
 * placement is ready. Clicks go to a FlipCardResultDialogListener, and no code here calls dismiss,
 * so closing is up to that listener.
 */
package com.calvevia.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevia.reward.R;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.credentials.ApiKeys;

public class FlipCardResultDialog extends Dialog {

    @BindView(R.id.get_reward)
    TextView getReward;
    @BindView(R.id.ad_container)
    ViewGroup adContainer;
    private Activity activity;
    private String adPlacement;
    /**
     * May be null, and each callback checks for that. It is read at click time, so setListener can
     * run after construction.
     */
    private FlipCardResultDialogListener listener;

    public void setListener(FlipCardResultDialogListener listener) {
        this.listener = listener;
    }

    public FlipCardResultDialog(Activity context) {
        super(context, R.style.dialogNoBg);
        this.activity = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, getLayoutId(), null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Called after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // updateContent relies on getReward and adContainer bound above. It also sets adPlacement,
        // which onGetRewardClick reads later.
        prepareContent();
        bindListeners();
        updateContent();

    }

    private void updateContent() {
        // The double format always receives 2 here. The placement is stored so the click shows an
        // ad from the same placement that was checked and loaded.
        getReward.setText(String.format(activity.getString(R.string.watch_video_point_double), 2));
        adPlacement = ApiKeys.getFlipCardPlacement();
        if (!AdManager.isRewardedAdReady(activity, adPlacement)) {
            AdManager.loadRewardedAd(activity, adPlacement, new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    getReward.setVisibility(View.VISIBLE);
                }
            });
        } else {
            getReward.setVisibility(View.VISIBLE);
        }
        //画广告
        AdManager.showNativeAd(activity, adContainer, ApiKeys.getNativePlacement(), R.layout.ad_fl_layout_for_award_dialog_alert_bottom, null);
    }

    private int getLayoutId() {
        return R.layout.dialog_flip_card_result;
    }

    private void bindListeners() {
        if (getReward != null) {
            // Wired by hand with a method reference, because the binding class only assigns fields
            // for this dialog.
            getReward.setOnClickListener(this::onGetRewardClick);
        }

        // The cancel control has no bound field, so it is looked up by id and must exist in the
        // layout.
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
    }

    /**
     * Plays the rewarded ad, and the dialog stays open. Reward and close arrive as separate
     * listener callbacks.
     */
    private void onGetRewardClick(View view) {
        AdManager.showRewardedAd(activity,
                adPlacement,
                new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (listener != null) {
                            listener.onWatchFinished(FlipCardResultDialog.this);
                        }
                    }

                    @Override
                    public void onAdRewarded() {
                        super.onAdRewarded();
                        if (null != listener) {
                            listener.onRewardGranted(FlipCardResultDialog.this);
                        }
                    }
                });
    }

    private void onCancelClick(View view) {
        if (null != listener) {
            listener.onCancelled(this);
        }
    }

    /**
     * Only shows the dialog, since all content was prepared in the constructor.
     */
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
     * Every callback has an empty default body, so subclasses override only what they handle.
     */
    public abstract static class FlipCardResultDialogListener {
        public void onWatchFinished(FlipCardResultDialog flipCardResultDialog) {
        }

        public void onRewardGranted(FlipCardResultDialog flipCardResultDialog) {
        }

        public void onCancelled(FlipCardResultDialog flipCardResultDialog) {
        }
    }

}
