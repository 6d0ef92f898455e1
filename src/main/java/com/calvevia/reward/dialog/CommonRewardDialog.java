/*
 * Shows a non-cancelable reward dialog that reports earned points and offers either a rewarded
 * video for a bonus or a plain play-again close. Callers construct it, chain the setters for
 * points, button action, ad placement, labels and listener, then call showIfAlive. showIfAlive
 * shows the window and only then fills the views and starts ad loading, so every setter must run
 * before it. The watch button either plays the rewarded ad and forwards its events to the
 * listener, or shows an interstitial (unless skipAd is set) and dismisses.
 */
package com.calvevia.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.reward.R;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.credentials.ApiKeys;

public class CommonRewardDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.btn_tv)
    TextView watchBtnTv;
    @BindView(R.id.head)
    TextView title;
    @BindView(R.id.points)
    TextView points;
    @BindView(R.id.video_btn_group)
    Group video_btn_group;
    @BindView(R.id.play_again_tv)
    TextView playAgainTv;
    @BindView(R.id.watch_video_iv)
    ImageView watchVideoIv;
    @BindView(R.id.ad_container)
    ViewGroup adContainer;
    /**
     * Multiplier shown in the watch button text; only values above 1 switch to the double format
     * string, so the default 0 and a value of 1 both show the plain label.
     */
    private int doubleFactor;
    /**
     * Not set by callers: updateContent derives it from buttonAction, and onViewClick reads it to
     * pick the watch button's branch.
     */
    private boolean hasVideoReward;
    private int rewardPoints;
    private String buttonAction;
    private String playAgainLabel;
    private Activity activity;
    private boolean skipAd = false;
    /**
     * Set only by showIfAlive and passed to the native ad call, so it stays null until the dialog
     * is shown through that method.
     */
    private Activity hostActivity;
    private String adPlacement;
    private String extraData;
    private CommonRewardDialogListener listener;

    /**
     * Inflates the layout and binds the annotated fields before setContentView, so the bound views
     * exist once the constructor returns. Back press and outside taps cannot close the dialog,
     * which leaves the buttons as the only exits.
     */
    public CommonRewardDialog(Activity activity, int doublePoints) {
        super(activity, R.style.dialogNoBg);
        this.activity = activity;
        View root = View.inflate(activity, R.layout.dialog_global_award_point, null);
        ButterKnife.bind(this, root);
        setContentView(root);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public CommonRewardDialog(Activity activity) {
        this(activity, 0);
    }

    public CommonRewardDialog setSkipAd(boolean skipAd) {
        this.skipAd = skipAd;
        return this;
    }

    /**
     * hasVideoReward is true unless buttonAction equals the play_again string, so a null
     * buttonAction also takes the video branch. Example: buttonAction null, doubleFactor 2 and
     * rewardPoints 50 give the bonus title, the points text formatted with 50 and the
     * double-format button text formatted with 2.
     */
    private void updateContent() {
        loadAds();
        configureWindow();

        hasVideoReward = !TextUtils.equals(activity.getString(R.string.play_again), buttonAction);
        points.setText(String.format(activity.getString(R.string.point_reward), rewardPoints));
        if (hasVideoReward) {
            title.setText(activity.getString(R.string.point_bonus));
            if (doubleFactor > 1) {
                watchBtnTv.setText(String.format(activity.getString(R.string.watch_video_point_double), doubleFactor));
            } else {
                watchBtnTv.setText(activity.getString(R.string.watch_video_point));
            }
        } else {
            // Play-again mode hides the video icon and forces the button group visible without
            // waiting for an ad. The secondary link becomes invisible but keeps its layout space,
            // since the main button already closes the dialog.
            watchVideoIv.setVisibility(View.GONE);
            video_btn_group.setVisibility(View.VISIBLE);
            playAgainTv.setVisibility(View.INVISIBLE);
            title.setText(activity.getString(R.string.congratulation));
            watchBtnTv.setText(activity.getString(R.string.play_again));
        }
        // A null or empty label keeps the layout's default text.
        if (!TextUtils.isEmpty(playAgainLabel)) {
            playAgainTv.setText(playAgainLabel);
        }
    }

    /**
     * Preloads an interstitial for the later close path unless skipAd is set. The button group
     * keeps its layout visibility until a rewarded ad for adPlacement is ready: at once if one is
     * already cached, otherwise from the load callback.
     */
    private void loadAds() {
        if (!skipAd) {
            AdManager.loadInterstitialAd(activity, ApiKeys.getInterstitialPlacement(), null);
        }
        if (!AdManager.isRewardedAdReady(activity, adPlacement)) {
            AdManager.loadRewardedAd(activity, adPlacement, new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    video_btn_group.setVisibility(View.VISIBLE);
                }
            });
        } else {
            video_btn_group.setVisibility(View.VISIBLE);
        }
        // Uses hostActivity, which showIfAlive stores before calling updateContent.
        AdManager.showNativeAd(hostActivity, adContainer, ApiKeys.getNativePlacement(), R.layout.ad_fl_layout_for_award_dialog_alert_bottom, null);
    }

    /**
     * Both ids arrive here through the binding's debounced listeners. When hasVideoReward is true,
     * the watch button plays the rewarded ad: earning the reward calls onRewardGranted and closing
     * the ad calls onWatchFinished. On that path the dialog is not dismissed, so the listener must
     * close it. In the other case, and for the play-again link, an interstitial is shown unless
     * skipAd is set, and the dialog then closes.
     */
    @OnClick({R.id.play_again_tv, R.id.watch_video_btn})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.watch_video_btn) {
            if (hasVideoReward) {
                AdManager.showRewardedAd(activity, adPlacement,
                        new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                if (listener != null) {
                                    listener.onWatchFinished(CommonRewardDialog.this);
                                }
                            }

                            @Override
                            public void onAdRewarded() {
                                super.onAdRewarded();
                                if (listener != null) {
                                    listener.onRewardGranted(CommonRewardDialog.this);
                                }
                            }

                        });
            } else {
                if (!skipAd) {
                    AdManager.showInterstitialAd(activity, ApiKeys.getInterstitialPlacement(), null);
                }
                dismiss();
            }
        } else if (id == R.id.play_again_tv) {
            if (!skipAd) {
                AdManager.showInterstitialAd(activity, ApiKeys.getInterstitialPlacement(), null);
            }
            dismiss();
        }
    }

    public CommonRewardDialog setListener(CommonRewardDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonRewardDialog setDoubleFactor(int doubleFactor) {
        this.doubleFactor = doubleFactor;
        return this;
    }

    public CommonRewardDialog setButtonAction(String buttonAction) {
        this.buttonAction = buttonAction;
        return this;
    }

    public CommonRewardDialog setPlayAgainLabel(String playAgainLabel) {
        this.playAgainLabel = playAgainLabel;
        return this;
    }

    public CommonRewardDialog setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
        return this;
    }

    public CommonRewardDialog setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public CommonRewardDialog setPoints(int points) {
        this.rewardPoints = points;
        return this;
    }

    /**
     * Makes the window background transparent, sets its height to wrap content and its width to
     * 90% of the screen. Example: a display 1080 pixels wide gives (int)(1080 × 0.9) = 972.
     */
    private void configureWindow() {
        Window window = getWindow();
        assert (window != null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = (int) (dm.widthPixels * 0.9f);
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Tracker.onClick records the view first. Only the i_known id leads to dismissal.
     */
    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        int id = view.getId();
        if (id == R.id.i_known) {
            this.dismiss();
        }
    }

    /**
     * A null or finishing activity skips everything, so no content is filled and no ad loads. The
     * activity is stored before updateContent because loadAds hands it to the native ad call.
     */
    public void showIfAlive(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        this.hostActivity = activity;
        show();
        updateContent();
    }

    /**
     * Both callbacks have empty bodies, so callers override only the ones they need.
     */
    public abstract static class CommonRewardDialogListener {
        public void onWatchFinished(CommonRewardDialog dialog) {
        }

        public void onRewardGranted(CommonRewardDialog dialog) {
        }
    }
}
