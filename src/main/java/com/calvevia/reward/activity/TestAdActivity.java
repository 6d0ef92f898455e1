/*
 * Test screen for trying ad formats through AdManager, plus a label that shows the value returned
 * by PushNotificationHelper.getEmptyUrl() and copies it to the clipboard when tapped. The native
 * handler makes a single call that renders into adContainer. The interstitial and rewarded
 * handlers load first and ask for a show only from the load callback's onLoaded, using the same
 * key for both steps. Every overridden callback calls super first and then logs a line with a tag
 * such as [Native], [Ins], [Ins-show], [Video] or [Video-show], so the log shows which callback
 * fired.
 */
package com.calvevia.reward.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.baselib.utils.onesignal.PushNotificationHelper;
import com.calvevia.reward.R;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.safedk.android.utils.Logger;

import java.util.Locale;

public class TestAdActivity extends AppCompatActivity {
    /**
     * Set in onCreate and passed by loadNative as the parent for the native ad, so loadNative
     * depends on onCreate having run first.
     */
    private ViewGroup adContainer;


    /**
     * Builds an explicit intent for this screen and starts it through safeStartActivity rather
     * than calling startActivity directly.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, TestAdActivity.class);
        safeStartActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_test);
        adContainer = findViewById(R.id.ad_container);


        TextView textView = findViewById(R.id.onesinglenal_id);
        // userId is captured once and is effectively final, so the click listener copies exactly
        // the value shown in the label.
        String userId = PushNotificationHelper.getEmptyUrl();
        textView.setText(userId);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The value goes onto the clipboard as plain text with the label "Label". The
                // toast then formats user_id_copy with the same value, using the default locale.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", userId);
                cm.setPrimaryClip(clipData);
                ToastUtils.showShortToast(String.format(Locale.getDefault(), getString(R.string.user_id_copy), userId));
            }
        });


    }

    public void loadNative(View view) {

        // One call both requests the ad and inflates ad_fl_layout_for_step_reminder into
        // adContainer with alternateKey1. No separate show step follows.
        AdManager.showNativeAd(this, adContainer, ApiKeys.alternateKey1, R.layout.ad_fl_layout_for_step_reminder, new AdCallback() {
            @Override
            public void onLoaded() {

                super.onLoaded();
                LogUtil.log("[Native] onLoaded");
            }

            @Override
            public void onClicked() {
                super.onClicked();
                LogUtil.log("[Native] onAdClicked");
            }

            @Override
            public void onImpression() {
                super.onImpression();
                LogUtil.log("[Native] onAdShown");
            }

            @Override
            public void onFailed() {
                super.onFailed();
                LogUtil.log("[Native] onLoadFail");

            }
        });
    }

    /**
     * Two-step flow: the show request is made only from the load callback onLoaded(). A failed load
     * (onFailed()) never attempts a show.
     */
    public void loadIns(View view) {

        // This outer callback reports on the load. Its onClosed, onClicked and onImpression log
        // under [Ins], apart from the [Ins-show] lines that come from the show callback.
        AdManager.loadInterstitialAd(this, ApiKeys.alternateKey3, new AdCallback() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                LogUtil.log("[Ins] onLoaded");
                // TestAdActivity.this is required because a bare this here would be the anonymous
                // AdCallback. The key is alternateKey3, the same as for the load.
                AdManager.showInterstitialAd(TestAdActivity.this, ApiKeys.alternateKey3, new AdCallback() {
                    @Override
                    public void onLoaded() {
                        super.onLoaded();
                        LogUtil.log("[Ins-show] onLoaded");
                    }

                    @Override
                    public void onClosed() {
                        super.onClosed();
                        LogUtil.log("[Ins-show] onAdClosed");

                    }

                    @Override
                    public void onClicked() {
                        super.onClicked();
                        LogUtil.log("[Ins-show] onAdClicked");

                    }

                    @Override
                    public void onImpression() {
                        super.onImpression();
                        LogUtil.log("[Ins-show] onAdShown");

                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        LogUtil.log("[Ins-show] onLoadFail");
                    }
                });
            }

            @Override
            public void onClosed() {
                super.onClosed();
                LogUtil.log("[Ins] onAdClosed");

            }

            @Override
            public void onClicked() {
                super.onClicked();
                LogUtil.log("[Ins] onAdClicked");

            }

            @Override
            public void onImpression() {
                super.onImpression();
                LogUtil.log("[Ins] onAdShown");

            }

            @Override
            public void onFailed() {
                super.onFailed();
                LogUtil.log("[Ins] onLoadFail");

            }
        });
    }

    public void loadVideo(View view) {
        // Follows the same load-then-show pattern as loadIns, with alternateKey4. The load
        // callback overrides only onLoaded, so a failed load writes no [Video] line here and
        // requests no show.
        AdManager.loadRewardedAd(this, ApiKeys.alternateKey4, new AdCallback() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                LogUtil.log("[Video] onLoaded");
                AdManager.showRewardedAd(TestAdActivity.this, ApiKeys.alternateKey4, new AdCallback() {
                    @Override
                    public void onLoaded() {
                        super.onLoaded();
                        LogUtil.log("[Video-show] onLoaded");
                    }

                    @Override
                    public void onClosed() {
                        super.onClosed();
                        LogUtil.log("[Video-show] onAdClosed");

                    }

                    @Override
                    public void onClicked() {
                        super.onClicked();
                        LogUtil.log("[Video-show] onAdClicked");

                    }

                    @Override
                    public void onImpression() {
                        super.onImpression();
                        LogUtil.log("[Video-show] onAdShown");

                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        LogUtil.log("[Video-show] onLoadFail");
                    }
                });
            }
        });
    }

    /**
     * Logs a fixed debug line, then returns without starting anything when intent is null.
     * Otherwise it delegates to context.startActivity.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
