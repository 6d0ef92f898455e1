/*
 * Splash screen that animates a progress bar, tries to show an interstitial ad, then leaves for
 * the user guide or for a screen chosen by a push deep link. Three paths lead to startApp: a
 * timeout posted on mHandler, the ad closing or failing for good, and a tap on the info layout.
 * removeState clears every pending handler callback, so once an ad is shown the timeout can no
 * longer fire. The ad load waits for the AdManager init listener, which initAds registers and
 * onDestroy removes. The isFinishing checks in the ad and timeout callbacks stop them from opening
 * the next screen a second time.
 */
package com.calvevia.main.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.ad.autoload.AdAutoLoad;
import com.calvevia.baselib.router.service.ICoinService;
import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.onesignal.PushNotificationHelper;
import com.calvevia.main.R;
import com.calvevia.main.R2;
import com.calvevia.reward.activity.GKActivity;
import com.calvevia.reward.activity.ZPActivity;
import com.calvevia.reward.tigermachine.activity.TMDActivity;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.config.RemoteConfig;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.router.Router;
import com.safedk.android.utils.Logger;

public class AppEntryAct extends BActivity {
    private final static String TAG = "SplashActivity";


    /**
     * Filled by router injection from the "is_fromout" extra and passed on to the user guide.
     * onCreate can only turn it from false to true.
     */
    boolean isFromOut;

    @BindView(R2.id.app_info_layout)
    ViewGroup appInfoLayout;
    @BindView(R2.id.skip)
    TextView skip;
    @BindView(R2.id.splash_layout)
    ViewGroup splashLayout;
    @BindView(R2.id.app_top_layout)
    ViewGroup appTopLayout;


    private CountDownTimer countDownTimer;

    private ProgressBar progressBar;
    /**
     * Built during construction on the main thread, so posted runnables run on the UI thread. It
     * holds both the timeout and the delayed ad retries, and removeState clears both.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.act_splash_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the reads below, because it fills isFromOut from the intent.
        Router.getInstance().inject(this);
        LogUtil.log("isFromOut = " + isFromOut);
        Log.d("summer", "WelcomeAct top isFromOut = " + isFromOut);
        // Reads the same extra again. Only a true value overwrites the field, so a false extra
        // never clears a value that is already set.
        boolean isFromOutNew = getIntent().getBooleanExtra("is_fromout", false);
        if (isFromOutNew) {
            this.isFromOut = isFromOutNew;
        }
        LogUtil.log("isFromOut = " + isFromOut);
        Log.d("summer", "WelcomeAct bottom isFromOut = " + isFromOut);
        startProgressBarAnim();
    }

    private ValueAnimator progressBarAnim = null;
    private TextView tv_progressbar;

    //设置Splash进度动画
    private void startProgressBarAnim() {
        // Views and the animator are looked up or built only once, so a second call restarts the
        // same animator.
        if (progressBar == null) {
            progressBar = findViewById(R.id.process_bar);
        }
        if (tv_progressbar == null) {
            tv_progressbar = findViewById(R.id.tv_progressbar);
        }
        if (progressBarAnim == null) {
            // Runs from 0 to 99 over 8000 ms. A decelerate factor of 3 gives 1-(1-t)^6, so at 800
            // ms (t = 0.1) about 47% is done and the bar already shows about 46.
            progressBarAnim = ValueAnimator.ofInt(0, 99);
            progressBarAnim.setInterpolator(new DecelerateInterpolator(3));
            progressBarAnim.setDuration(8000);
            progressBarAnim.setRepeatCount(0);
            progressBarAnim.addUpdateListener(animation -> {
                int progress = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(progress);
                String text;
                if (progress < 0) {
                    text = "0" + progress;
                } else {
                    text = progress + "";
                }
                tv_progressbar.setText(text);
            });
        }
        progressBarAnim.start();
    }

    //关闭Splash进度动画
    private void stopProgressBarAnim() {
        if (progressBarAnim != null) {
            progressBarAnim.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animation is cancelled only when the activity is really leaving; a temporary pause
        // keeps it running.
        if (isFinishing()) {
            stopProgressBarAnim();
        }
    }

    @Override
    protected void initview() {
        // The top layout stays hidden until showNativeSplash reveals it.
        appTopLayout.setVisibility(View.GONE);


        AnalyticsManager.getInstance().trackEvent("splash_show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted so it runs after the current layout pass. onResume runs on every return to this
        // activity, so initAds, with its timeout and listener registration, is scheduled again
        // each time.
        appTopLayout.post(() -> initAds(false));

    }

    @Override
    protected void initdata() {
        hideNavigationBar();
        // The coin task starts only when the router resolves an ICoinService.
        preloadEnterMFS();
    }


    private void preloadEnterMFS() {
        ICoinService coinService = Router.getInstance().navigation(ICoinService.class);
        if (coinService != null) {
            coinService.startCoinTask(this);
        }
    }

    @OnClick({R2.id.app_info_layout})
    public void onClickView(View view) {
        if (view.getId() == R.id.app_info_layout) {
            AnalyticsManager.getInstance().trackEvent("splash_click_enter");
            // Ignores a tap that arrives after another path has already finished the activity.
            if (isFinishing()) {
                return;
            }
            startApp();
        }
    }

    /**
     * <pre>
     *     描述：广告加载
     * </pre>
     */
    public void initAds(boolean isOpenByOutSide) {
        // Chooses the timeout. It is 1000 ms with no ad load when the feature flag is on or on
        // first install. Otherwise it is 10000 ms when opened from outside and 8000 ms if not, and
        // the ad load waits for AdManager init. onResume passes false, so a returning user waits
        // at most 8000 ms.
        if (FeatureFlags.isEnabled()) {
            setTimeOutState(1000);
        } else {
            boolean isFirstInstall = PrefsUtils.getBoolean("is_first_install", true);
            if (isFirstInstall) {
                // The first-install flag is cleared here, so later launches with the flag off take
                // the ad path.
                PrefsUtils.putBoolean("is_first_install", false);
                setTimeOutState(1000);
            } else {
                setTimeOutState(isOpenByOutSide ? 10000 : 8000);
                LogUtil.log("注册广告初始化的监听 initListener = " + initListener);
                // Registered on each initAds call and removed once in onDestroy.
                AdManager.addListener(initListener);
            }
        }
    }

    /**
     * A failed init loads no ad and leaves the timeout to open the app. Auto-load starts in both
     * cases.
     */
    final AdManager.AdStateCallback initListener = new AdManager.AdStateCallback() {
        @Override
        public void onInitResult(boolean initialized) {
            LogUtil.log("广告初始化完成,再进行开屏的加载");
            if (initialized) {
                // Allows six attempts, and because showVideo is true the final failure opens the
                // app.
                loadNativeSplashRetry(6, true);
            }
            AdAutoLoad.startAutoLoad(AppEntryAct.this);
        }
    };

    /**
     * Each failure counts times down by one, and the next attempt is posted 1000 ms later on
     * mHandler. removeState, also called by the timeout, therefore cancels any retry still
     * waiting. Example: a start at 6 that keeps failing tries with 6, 5, 4, 3, 2 and 1, about a
     * second apart.
     */
    private void loadNativeSplashRetry(final int times, boolean showVideo) {
        Log.v(TAG, "load splash time : " + times);
        // Stops when the attempts are used up or the activity is already closing.
        if (times <= 0 || isFinishing()) {
            Log.v(TAG, "no need retry");
            return;
        }
        String placementId;
        if (FeatureFlags.isEnabled()) {
            placementId = ApiKeys.getDefaultKeyThree();
        } else {
            placementId = ApiKeys.getMixedKeyOneThree();
        }

        AdManager.loadInterstitialAd(this, placementId, new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shown as soon as it loads, with the same placement id, unless the timeout or a
                // tap has already opened the app.
                if (isFinishing()) {
                    return;
                }
                AdManager.showInterstitialAd(AppEntryAct.this, placementId, new AdCallback() {
                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        // Tracking and removeState run only while the activity is alive. Dropping
                        // the pending timeout here keeps it from opening the app while the ad is
                        // on screen.
                        if (!isFinishing()) {
                            AnalyticsManager.getInstance().trackEvent("splash_ad_show");
                            removeState();
                            Log.d(TAG, "splash onAdShown");
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.d(TAG, "splash onAdClosed");
                        if (!isFinishing()) {
                            // Closing a shown ad is the normal way out to the next screen.
                            startApp();
                        }
                    }

                });
            }

            @Override
            public void onAdError() {
                super.onAdError();
                Log.v(TAG, "splash error " + times);
                // Example: a failure with times 3 schedules attempt 2 a second later, and a
                // failure with times 1 ends the chain.
                if (times > 1) {
                    loadNativeSplashRetryDelay(times - 1, showVideo);
                } else if (showVideo) {
                    // With showVideo false a final failure does nothing here, so the timeout opens
                    // the app.
                    removeState();
                    if (!isFinishing()) {
                        Log.d(TAG, "splash error to open app");
                        startApp();
                    }
                }
            }
        });
    }

    private void loadNativeSplashRetryDelay(final int times, boolean showVideo) {
        mHandler.postDelayed(() -> loadNativeSplashRetry(times, showVideo), 1000);
    }

    /**
     * Reveals the top layout, hides the splash layout, then applies the skip-button rule.
     */
    private void showNativeSplash() {
        Log.v(TAG, "show splash");
        appTopLayout.setVisibility(View.VISIBLE);
        splashLayout.setVisibility(View.GONE);
        doSkip();
    }

    private void doSkip() {
        // Remote config decides whether a skip button may appear at all. The stored counter hides
        // it for the first skipHideCount calls. Example: with a hide count of 2, the first two
        // calls raise the stored count to 1 and 2, and the third call shows the countdown.
        if (RemoteConfig.getInstance().isSplashSkipEnabled()) {
            AnalyticsManager.getInstance().trackEvent("splash_skip_show");
            int skipHideCount = RemoteConfig.getInstance().getSplashSkipHideCount();
            int hiddenTimes = PrefsUtils.getInt("splash_skip_hide_count", 0);
            if (hiddenTimes < skipHideCount) {
                hiddenTimes++;
                PrefsUtils.putInt("splash_skip_hide_count", hiddenTimes);
            } else {
                showSkipCountDownTimer();
            }
        }
    }

    private void showSkipCountDownTimer() {
        skip.setVisibility(View.VISIBLE);
        // A four-second countdown that ticks every second and calls startApp directly when it
        // ends.
        countDownTimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies to millisUntilFinished before the division, so for example 2998
                // ms left shows "2".
                int time = (int) millisUntilFinished / 1000 % 60;

                skip.setText(time + "");
            }

            @Override
            public void onFinish() {
                startApp();
            }
        };
        countDownTimer.start();
    }

    /**
     * 广告加载超时
     */
    private void setTimeOutState(int timeout) {
        Log.d(TAG, "set time out state");
        // The timeout runnable first clears every pending callback, including delayed ad retries,
        // and then opens the app if nothing else has finished the activity.
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeState();
                    if (!isFinishing()) {
                        Log.d(TAG, "time out start app");
                        startApp();
                    }
                }
            }, timeout);
        }
    }

    /**
     * 移除 runnable
     */
    private void removeState() {
        Log.d(TAG, "remote state");
        if (mHandler != null) {
            // A null token removes all callbacks and messages on this handler, so the timeout and
            // any delayed retry go together.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void startApp() {
        goAct();
    }

    @Override
    protected void onDestroy() {
        LogUtil.log("移除广告初始化的监听 initListener = " + initListener);
        // Unregisters the listener added in initAds; the skip countdown is cancelled after the
        // base teardown.
        AdManager.removeListener(initListener);
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void goAct() {
        // Login is attempted first; then either the deep link picks the destination or the user
        // guide opens. The activity finishes on both branches.
        MainPageActivity.tryToLogin(this, null);
        if (interceptLaunch(getIntent(), this)) {
            finish();
        } else {
            // When a "jump_to_act" extra is present the original intent is reused, so its extras
            // and data reach the user guide along with is_fromout. Otherwise a fresh intent
            // carries only is_fromout.
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("jump_to_act"))) {
                Intent intent = getIntent();
                intent.putExtra("is_fromout", isFromOut);
                intent.setClass(this, UserGuideActivity.class);
                startSelfActivityWithLog(this, intent);
            } else {
                Intent intent = new Intent(this, UserGuideActivity.class);
                intent.putExtra("is_fromout", isFromOut);
                startSelfActivityWithLog(this, intent);
            }
            finish();
        }

    }

    private void hideNavigationBar() {
        try {
            // Hides the navigation bar and lays out behind the system bars, and sticky immersive
            // mode lets a swipe show the bars briefly. Any exception or error is swallowed, so a
            // failure here only leaves the bars visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                Window window = getWindow();
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception | Error e) {
        }
    }

    /**
     * <pre>
     *     描述：Push 通知
     * </pre>
     *
     * @return 是否拦截原标准流程
     */

    public static boolean interceptLaunch(Intent intent, Activity curActivity) {
        // Returns true only when a matched path has already started another screen; the caller
        // then finishes instead of opening the guide. Only URIs whose string contains the package
        // marker and that have a non-empty path are examined, and the path is reported as a push
        // click before matching. Matching uses substring tests in a fixed order, so a path
        // containing both "ZhuanPan" and "TabMain" goes to ZPActivity.
        boolean shouldIntercept = false;
        Uri data = intent.getData();

        if (data != null && data.toString().contains("com.healthandfitness.stepcounter.pedometer")) {
            if (!TextUtils.isEmpty(data.getPath())) {
                String path = data.getPath();
                PushNotificationHelper.reportPushClick(path);

                if (path.contains("ZhuanPan")) {
                    LogUtil.log("跳转 转盘");
                    Intent mainIntent = new Intent(curActivity, MainPageActivity.class);
                    shouldIntercept = true;

                    Intent zpIntent = new Intent(curActivity, ZPActivity.class);
                    zpIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Starts the main page and the target screen as one back stack, so backing out
                    // of the target lands on the main page; the next two branches do the same.
                    curActivity.startActivities(new Intent[]{mainIntent, zpIntent});
                } else if (path.contains("GuaKa")) {
                    LogUtil.log("跳转 刮卡");
                    Intent mainIntent = new Intent(curActivity, MainPageActivity.class);
                    shouldIntercept = true;

                    Intent gkIntent = new Intent(curActivity, GKActivity.class);
                    gkIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    curActivity.startActivities(new Intent[]{mainIntent, gkIntent});
                } else if (path.contains("Lhj")) {
                    LogUtil.log("跳转 老虎机");
                    Intent mainIntent = new Intent(curActivity, MainPageActivity.class);
                    shouldIntercept = true;

                    Intent tmdIntent = new Intent(curActivity, TMDActivity.class);
                    tmdIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    curActivity.startActivities(new Intent[]{mainIntent, tmdIntent});
                } else if (path.contains("TaskWall")) {
                    // Matches but leaves shouldIntercept false, so the normal guide flow
                    // continues.
                    LogUtil.log("任务墙活动未生效, 不跳转");

                } else if (path.contains("TabTask")) {
                    LogUtil.log("跳转 主页-任务");
                    shouldIntercept = true;
                    Intent tabIntent = new Intent(curActivity, MainPageActivity.class);
                    // Tab paths open only the main page, with a main_tab_key extra naming the tab
                    // to select.
                    tabIntent.putExtra("main_tab_key", "maintab_task");
                    startActivityWithLog(curActivity, tabIntent);
                } else if (path.contains("TabReport")) {
                    LogUtil.log("跳转 主页-报告");
                    shouldIntercept = true;
                    Intent tabIntent = new Intent(curActivity, MainPageActivity.class);
                    tabIntent.putExtra("main_tab_key", "maintab_report");
                    startActivityWithLog(curActivity, tabIntent);
                } else if (path.contains("TabMain")) {
                    LogUtil.log("跳转 主页-主页");
                    shouldIntercept = true;
                    Intent tabIntent = new Intent(curActivity, MainPageActivity.class);
                    tabIntent.putExtra("main_tab_key", "maintab_main");
                    startActivityWithLog(curActivity, tabIntent);
                }
            }
        }
        return shouldIntercept;
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startSelfActivityWithLog(AppEntryAct activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/calvevia/main/activity/AppEntryAct;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
