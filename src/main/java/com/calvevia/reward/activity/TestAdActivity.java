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
import com.prirato.strategy.base.ad.b;
import com.safedk.android.utils.Logger;

import java.util.Locale;

/**
 * Manual ad screen: each load* method requests one ad type and only logs its callbacks. The header
 * shows the push user id, and tapping it copies the id.
 */
public class TestAdActivity extends AppCompatActivity {
    private ViewGroup adContainer;


    public static void launch(Context context) {
        Intent intent = new Intent(context, TestAdActivity.class);
        safedk_Context_startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_test);
        adContainer = findViewById(R.id.ad_container);


        TextView textView = findViewById(R.id.onesinglenal_id);
        // The click handler below captures this same value, so the copied text always matches the
        // label.
        String userId = PushNotificationHelper.getEmptyUrl();
        textView.setText(userId);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", userId);
                cm.setPrimaryClip(mClipData);
                // The format uses the device locale and gets the id as its only argument.
                ToastUtils.showShortToast(String.format(Locale.getDefault(), getString(R.string.user_id_copy), userId));
            }
        });


    }

    /**
     * Takes a View so it can serve as a click handler; the argument is never read. The native ad
     * is rendered into adContainer with the given item layout.
     */
    public void loadNative(View view) {

        // Every override calls super before logging, so the base callback behaviour still runs.
        // The log prefix tells the ad types apart in the output.
        b.a(this, adContainer, com.prirato.strategy.base.bo.a_2.a, R.layout.ad_fl_layout_for_step_reminder, new com.prirato.strategy.base.bj.a_2() {
            @Override
            public void b() {

                super.b();
                LogUtil.log("[Native] onLoaded");
            }

            @Override
            public void c() {
                super.c();
                LogUtil.log("[Native] onAdClicked");
            }

            @Override
            public void d() {
                super.d();
                LogUtil.log("[Native] onAdShown");
            }

            @Override
            public void e() {
                super.e();
                LogUtil.log("[Native] onLoadFail");

            }
        });
    }

    /**
     * Two-step flow: the show request is made only from the load callback b(). A failed load (e())
     * never attempts a show.
     */
    public void loadIns(View view) {

        b.c(this, com.prirato.strategy.base.bo.a_2.c_3, new com.prirato.strategy.base.bj.a_2() {
            @Override
            public void b() {
                super.b();
                LogUtil.log("[Ins] onLoaded");
                // TestAdActivity.this is needed because plain this here is the anonymous callback.
                // It uses the same placement as the load, and the "-show" prefix keeps show events
                // apart from load events.
                b.d(TestAdActivity.this, com.prirato.strategy.base.bo.a_2.c_3, new com.prirato.strategy.base.bj.a_2() {
                    @Override
                    public void b() {
                        super.b();
                        LogUtil.log("[Ins-show] onLoaded");
                    }

                    @Override
                    public void a() {
                        super.a();
                        LogUtil.log("[Ins-show] onAdClosed");

                    }

                    @Override
                    public void c() {
                        super.c();
                        LogUtil.log("[Ins-show] onAdClicked");

                    }

                    @Override
                    public void d() {
                        super.d();
                        LogUtil.log("[Ins-show] onAdShown");

                    }

                    @Override
                    public void e() {
                        super.e();
                        LogUtil.log("[Ins-show] onLoadFail");
                    }
                });
            }

            @Override
            public void a() {
                super.a();
                LogUtil.log("[Ins] onAdClosed");

            }

            @Override
            public void c() {
                super.c();
                LogUtil.log("[Ins] onAdClicked");

            }

            @Override
            public void d() {
                super.d();
                LogUtil.log("[Ins] onAdShown");

            }

            @Override
            public void e() {
                super.e();
                LogUtil.log("[Ins] onLoadFail");

            }
        });
    }

    /**
     * Same load-then-show sequence as loadIns, for the video placement.
     */
    public void loadVideo(View view) {
        b.b(this, com.prirato.strategy.base.bo.a_2.d, new com.prirato.strategy.base.bj.a_2() {
            @Override
            public void b() {
                super.b();
                LogUtil.log("[Video] onLoaded");
                b.a(TestAdActivity.this, com.prirato.strategy.base.bo.a_2.d, new com.prirato.strategy.base.bj.a_2() {
                    @Override
                    public void b() {
                        super.b();
                        LogUtil.log("[Video-show] onLoaded");
                    }

                    @Override
                    public void a() {
                        super.a();
                        LogUtil.log("[Video-show] onAdClosed");

                    }

                    @Override
                    public void c() {
                        super.c();
                        LogUtil.log("[Video-show] onAdClicked");

                    }

                    @Override
                    public void d() {
                        super.d();
                        LogUtil.log("[Video-show] onAdShown");

                    }

                    @Override
                    public void e() {
                        super.e();
                        LogUtil.log("[Video-show] onLoadFail");
                    }
                });
            }
        });
    }

    /**
     * Logs the call, then starts the activity. A null intent is dropped silently and never reaches
     * startActivity.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
