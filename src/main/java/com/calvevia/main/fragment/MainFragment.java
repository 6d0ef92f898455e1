/*
 * Runs the home step tab. It binds to StepCountService for live step counts and turns each count
 * into distance, elapsed time, calories, a progress bar with a moving thumb, and today's bar in a
 * seven-day chart. The service is bound in onCreate and unbound in onDestroy; on Android Q and
 * later, binding waits until the activity-recognition permission is granted. StepEvents posted
 * through EventBus re-read the goal, height or weight and redraw through the same updateStep path,
 * using the fields curStep, curTarget and curWeight. It also hosts a child earn-money page, a
 * native ad, a coin counter fed by LiveData and an optional animated pendant.
 */
package com.calvevia.main.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.calvevia.baselib.act.BFragment;
import com.calvevia.baselib.livedata.LazadaLiveData;
import com.calvevia.baselib.livedata.SingletonLiveData;
import com.calvevia.baselib.router.service.ICoinService;
import com.calvevia.baselib.utils.DensityUtil;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.LogUtils;
import com.calvevia.baselib.utils.PackageUtils;
import com.calvevia.baselib.utils.ScreenUtils;
import com.calvevia.baselib.utils.ThreadUtil;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.main.R;
import com.calvevia.reward.sx.SophonXActivity;
import com.calvevia.step.dialog.RunDataCleanConfirmDialog;
import com.calvevia.step.dialog.RunPopmenuDialog;
import com.calvevia.step.dialog.RunTargetModifyDialog;
import com.calvevia.step.func.PrefsHelper;
import com.calvevia.step.func.RunMetrics;
import com.calvevia.step.func.StepCountService;
import com.calvevia.step.func.beans.StepData;
import com.calvevia.step.view.RunDayProcessView;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.step.StepEvent;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.callback.EarnMoneyNavigator;
import com.prirato.strategy.base.step.StepUpdateListener;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.callback.NavigatorManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.navigation.FragmentFactory;
import com.prirato.strategy.base.router.Router;
import com.prirato.strategy.base.withdraw.WithdrawManager;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BFragment implements View.OnClickListener {

    /**
     * The three bound arrays share one order: process_7 first, then process_1 to process_6. Index
     * j stands for the day weekStartDate plus j days in initProcessForThisWeek, so slot 0 holds
     * the first day of the window.
     */
    @BindViews({R.id.ll_process_7, R.id.ll_process_1, R.id.ll_process_2, R.id.ll_process_3, R.id.ll_process_4, R.id.ll_process_5, R.id.ll_process_6})
    LinearLayout[] weekLLProcesses;
    @BindViews({R.id.tv_process_7, R.id.tv_process_1, R.id.tv_process_2, R.id.tv_process_3, R.id.tv_process_4, R.id.tv_process_5, R.id.tv_process_6})
    TextView[] tvWeekProcesses;
    @BindViews({R.id.process_7, R.id.process_1, R.id.process_2, R.id.process_3, R.id.process_4, R.id.process_5, R.id.process_6})
    RunDayProcessView[] weekProcesses;
    @BindView(R.id.btn_on_off_count)
    ImageView btnOnOff;
    @BindView(R.id.process_bar)
    ProgressBar stepProcess;
    @BindView(R.id.step_thumb)
    View stepThumb;
    @BindView(R.id.tv_step_ex_rate)
    TextView tvStepExRate;
    @BindView(R.id.tv_step_goal_value)
    TextView tvStepGoalValue;
    @BindView(R.id.tv_distance_value)
    TextView tvDistanceValue;
    @BindView(R.id.tv_time_value)
    TextView tvTimeValue;
    @BindView(R.id.tv_kcal_value)
    TextView tvKcalValue;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_average)
    TextView tvAverage;
    @BindView(R.id.iv_laz)
    ImageView ivLaz;
    @BindView(R.id.lottie_sx)
    LottieAnimationView lottie_sx;
    @BindView(R.id.ad_container)
    ViewGroup adContainer;

    private Fragment homeEarnFragment;
    @BindView(R.id.coin_bg)
    TextView coin_bg;

    /**
     * Set in initProcessForThisWeek to TimeUtil.getWeekdayIndex() minus one;
     * convertIndex2ArrSelectedPosition turns it into the array slot for today.
     */
    private int weekIndexToday = 0;
    /**
     * Last count passed to updateStep; the settings events redraw with it rather than asking the
     * service again.
     */
    private int curStep = 0;
    /**
     * Read from StepDatabaseHelper and used as the max of today's bar and the progress bar; a
     * value of 0 yields zero progress rather than a division by zero.
     */
    private int curTarget = 0;
    private float curHeight = 0;
    private float curWeight = 0;

    @Override
    protected void initView(View view) {

        AnalyticsManager.getInstance().trackEvent("app_home_tab_show");
        addHomeEarnFragment();
        loadFLAd();
        view.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        handleLazada();
        // Defaults to true, so counting shows as enabled until the user first toggles it.
        boolean isEnableStepCount = PrefsHelper.getBoolean(getContext(), "is_enable_step_count", true);
        btnOnOff.setSelected(isEnableStepCount);
        // Only logs an analytics event for the restored state; it does not change the button.
        updateBtnOnOff(btnOnOff);
        // Must be read before initProcessForThisWeek, which uses curTarget as the max of every
        // weekly bar.
        curTarget = StepDatabaseHelper.getInstance(getActivity()).getTarget();
        tvStepGoalValue.setText(String.format(getString(R.string.goal_step), curTarget));

        curHeight = StepDatabaseHelper.getInstance(getActivity()).getHeight();
        curWeight = StepDatabaseHelper.getInstance(getActivity()).getWeight();

        ICoinService coinService = Router.getInstance().getService(ICoinService.class);
        int coins = 0;
        // With no coin service registered, coins stays 0 and the rate line is shown.
        if (coinService != null) {
            coins = coinService.getCoins();
        }

        // Below this coin count the exchange-rate line is visible; at or above it the line is
        // removed from layout.
        if (coins < 185 * 10000) {
            tvStepExRate.setVisibility(View.VISIBLE);
            tvStepExRate.setText(String.format(getString(R.string.steps_exchange_rate),1));
        } else {
            tvStepExRate.setVisibility(View.GONE);
        }

        initProcessForThisWeek();
        // Paired with unregister in onDestroyView, so each view creation registers exactly once;
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);

        // The fragment is the lifecycle owner, so updates stop once it is destroyed. Null values
        // are ignored.
        SingletonLiveData.getInstance().observe(this, dataBean -> {
            if (dataBean == null) {
                return;
            }
            coin_bg.setText(dataBean.getCount() + "");

        });


        initSXActIfNeed();

    }

    /**
     * Visibility set here is what playSXAnim and stopSXAnim test, so a disabled pendant never
     * starts its animation.
     */
    private void initSXActIfNeed() {
        if(lottie_sx == null) return;

        boolean enable = SophonXActivity.isEnable();
        lottie_sx.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            AnalyticsManager.getInstance().trackEvent("interactive_pendant_show_sp");
            lottie_sx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsManager.getInstance().trackEvent("interactive_pendant_click_sp");
                    SophonXActivity.launch(getActivity());
                }
            });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        playSXAnim();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopSXAnim();
    }

    private void stopSXAnim() {
        // Only a visible pendant was started, so only that one is cancelled.
        if(lottie_sx.getVisibility() == View.VISIBLE){
            lottie_sx.cancelAnimation();
        }
    }

    private void playSXAnim() {
        if(lottie_sx.getVisibility() == View.VISIBLE){
            // Skips the restart when the animation is already running, so a repeat onStart does
            // not reset it mid-loop.
            if(lottie_sx.isAnimating()) return;
            lottie_sx.cancelAnimation();
            lottie_sx.setAnimation("sx/sx.json");
            // -1 makes the animation repeat without end until onStop cancels it.
            lottie_sx.setRepeatCount(-1);
            lottie_sx.playAnimation();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the seven-day chart for a window around today and sets the daily average. Each day's
     * bar gets that day's stored steps, or 0, with curTarget as its max.
     */
    private void initProcessForThisWeek() {
        long now = System.currentTimeMillis();
        weekIndexToday = TimeUtil.getWeekdayIndex();
        // Example: getWeekdayIndex() returns 3, so weekIndexToday is 2; the window starts 3 days
        // ago and ends 3 days ahead, and today lands at j = 3.
        weekIndexToday -= 1;

        long weekStartDate = now - (weekIndexToday + 1) * 24 * 60 * 60 * 1000L;
        long weekEndDate = now + (6 - weekIndexToday - 1) * 24 * 60 * 60 * 1000L;

        // At 6 or more the formulas above would put the start before today in a way the array
        // order does not match, so the window is moved to start today and today lands at j = 0,
        // matching convertIndex2ArrSelectedPosition(6) = 0.
        if (weekIndexToday >= 6) {
            weekStartDate = now;
            weekEndDate = now + 6 * 24 * 60 * 60 * 1000L;
        }

        int weekStartDayKey = StepCountService.getDayKey(weekStartDate);
        int weekEndDayKey = StepCountService.getDayKey(weekEndDate);

        // Fetches every stored day whose key falls between the two day keys; days with no row
        // simply get no entry in the list.
        List<StepData> list = StepDatabaseHelper.getInstance(getActivity()).queryStepData(weekStartDayKey, weekEndDayKey);
        int totalStep = 0;
        int recordedDays = 0;

        // Walks the days from the last (j = 6) to the first while stepping recordIndex forward. A
        // record is consumed only when its date equals that day's key, so the list must be ordered
        // newest day first; any day without a matching record gets 0.
        for (int j = 6, recordIndex = 0; j >= 0; j--) {
            int dateKey = StepCountService.getDayKey(weekStartDate + j * 24 * 60 * 60 * 1000L);
            if (list != null && recordIndex < list.size() && list.get(recordIndex).getDate() == dateKey) {
                int daySteps = (Integer) list.get(recordIndex).getStep();
                totalStep += daySteps;
                recordedDays += 1;
                weekProcesses[j].setProcess(daySteps);
                recordIndex++;
            } else {
                weekProcesses[j].setProcess(0);
            }
            weekProcesses[j].setMax(curTarget);

            // The same for every j; it marks today's column bold and selected.
            int selected = convertIndex2ArrSelectedPosition(weekIndexToday);

            weekLLProcesses[j].setSelected(selected == j);
            weekProcesses[j].setProcessColor(Color.parseColor("#FFFFFF"));
            weekProcesses[j].setBackgroundColor(Color.parseColor("#80FFFFFF"));
            tvWeekProcesses[j].setTextColor(Color.parseColor("#FFFFFF"));
            tvWeekProcesses[j].setTypeface(Typeface.defaultFromStyle(selected == j ? Typeface.BOLD : Typeface.NORMAL));

        }

        //计算周平均数值
        float average = 0.0f;
        // Divides only by days that have records, not by seven: records of 4000 and 6000 steps on
        // two days give 5000. With no records the average stays 0.
        if (recordedDays > 0) {
            average = (float) totalStep / (float) recordedDays;
        }

        tvAverage.setText(String.format(getString(R.string.daily_average_suffix), average));
    }

    /**
     * 转换索引为选中位置
     */
    private int convertIndex2ArrSelectedPosition(int weekIndexToday) {
        // Maps weekIndexToday to the array slot of today: 0 gives 1, 5 gives 6, and 6 wraps to 0.
        return (weekIndexToday + 1) % 7;
    }


    /**
     * Runs on a goal-change event. It re-reads the target from the database, then redraws today's
     * bar and the progress bar with the current step count.
     */
    private void updateGoalValue() {
        curTarget = StepDatabaseHelper.getInstance(getActivity()).getTarget();
        LogUtil.log("curTarget = " + curTarget);
        tvStepGoalValue.setText(String.format(getString(R.string.goal_step), curTarget));

        updateTodayProcess(curStep, curTarget);
    }


    /**
     * Updates today's weekly bar and the main progress bar, then positions the thumb. The bars
     * update even when detached; the thumb needs a context for the dp conversion and is skipped
     * without one.
     */
    private void updateTodayProcess(int step, int target) {
        int selected = convertIndex2ArrSelectedPosition(weekIndexToday);
        weekProcesses[selected].setProcess(step);
        weekProcesses[selected].setMax(target);
        stepProcess.setMax(target);
        stepProcess.setProgress(step);


        if (getContext() == null) return;

        float progress = 0f;
        // Progress is clamped at 1 so the thumb never passes the bar's end once the goal is
        // exceeded.
        if (target != 0) progress = 1f * step / target;
        progress = Math.min(progress, 1f);

        // Example: 10dp plus a 300 px bar at 5000 of 10000 steps (progress 0.5) gives 10dp + 150
        // px. Before layout the width is 0, so the thumb sits at the 10dp offset.
        float targetX = DensityUtil.dpToPx(getContext(), 10) + stepProcess.getWidth() * progress;
        int layoutDirection = getContext().getResources().getConfiguration().getLayoutDirection();
        // In right-to-left layouts the bar fills from the right, so the thumb is placed by the
        // remaining fraction instead.
        if(layoutDirection == View.LAYOUT_DIRECTION_RTL){
            targetX = DensityUtil.dpToPx(getContext(), 10) + stepProcess.getWidth() * (1f - progress);
        }
        stepThumb.setX((int) targetX);
    }


    /**
     * Sends one of two analytics events depending on the selected state; it has no effect on
     * counting.
     */
    private void updateBtnOnOff(ImageView btnOnOff) {

        if (btnOnOff == null) {
            return;
        }
        boolean isSelected = btnOnOff.isSelected();
        if(isSelected){
            AnalyticsManager.getInstance().trackEvent("walking_click");
        }else{
            AnalyticsManager.getInstance().trackEvent("paused_click");
        }
    }


    /**
     * Called from initView and from every onMyResume, so the native ad is requested again each
     * time the tab resumes.
     */
    private void loadFLAd(){


        AdManager.showNativeAd(getActivity(), adContainer, ApiKeys.getGroupOneKeyPlain(), R.layout.ad_fl_layout_for_tab_banner, null);


    }

    private void handleLazada() {

        // Observed with the fragment as lifecycle owner. Each config shows or hides ivLaz, and a
        // null value leaves the button as it was.
        LazadaLiveData.getInstance().observe(this, lazadaButtonConfig -> {
                    if (lazadaButtonConfig == null) {
                        return;
                    }

                    LogUtil.log("Lazada MainFragment  canShowLazada =" + lazadaButtonConfig.getEnabled() + " lazadaReward =" + lazadaButtonConfig.getName());
                    if (lazadaButtonConfig.getEnabled()) {
                        ivLaz.setVisibility(View.VISIBLE);
                        ivLaz.setOnClickListener(MainFragment.this::onClick);
                    } else {
                        ivLaz.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Finds or creates the child earn-money page in home_earnmoney_layout so a restored page is
     * shown instead of being added twice.
     */
    private void addHomeEarnFragment() {


        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // After a rotation or a process restore the child manager already holds the old page.
        if (homeEarnFragment == null) {
            homeEarnFragment = getChildFragmentManager().findFragmentById(R.id.home_earnmoney_layout);
        }
        if (homeEarnFragment == null) {
            homeEarnFragment = FragmentFactory.createHomeEarnFragment();
            ft.add(R.id.home_earnmoney_layout, homeEarnFragment);
        } else {
            ft.show(homeEarnFragment);
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws once the host state
        // is saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.home_fragment;
    }


    /**
     * Forwards the resume to the child page, which must be a BFragment for the cast, and reloads
     * the ad.
     */
    @Override
    public void onMyResume() {
        super.onMyResume();

        if (homeEarnFragment != null) {
            ((BFragment) homeEarnFragment).onMyResume();
        }

        loadFLAd();
    }

    @Override
    public void onClick(View v) {
        // Only ivLaz is routed here; it logs a click event with type main before opening the
        // scene.
        if (v.getId() == R.id.iv_laz) {
            //点击埋点
            HashMap<String, String> lazadaTaskClickMap = new HashMap<>();
            lazadaTaskClickMap.put("type", "main");
            AnalyticsManager.getInstance().trackEventWithParams("lazada_task_click", lazadaTaskClickMap);
            WithdrawManager.getInstance()
                    .showLazadaScene(requireActivity());
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding starts here, before the view exists; the service callbacks may therefore arrive
        // before or after initView.
        startStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if an earlier bindService call reported success.
        stopStep();
    }


    /**
     * 服务
     */

    private StepCountService runService;

    /**
     * Keeps runService once connected. It registers a step listener and pushes the current count
     * at once, so the screen does not wait for the next step.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // The cast works only for a same-process binding that returns
                // StepCountService.LocalBinder; any failure here is swallowed and leaves
                // runService unset.
                StepCountService.LocalBinder binder = (StepCountService.LocalBinder) iBinder;
                runService = binder.getService();

                // Inside the anonymous class toString() is that of conn, the same key stopStep
                // uses when it passes null.
                runService.registerListener(toString(), new StepUpdateListener() {
                    @Override
                    public void onStepChanged(final int step, int inc) {
                        LogUtils.logDebug("数据更新 = " + step + "," + inc);

                        // The service may report from another thread, so each update is posted to
                        // the main thread before it touches views.
                        ThreadUtil.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                updateStep(step);
                            }
                        });
                    }
                });

                updateStep(runService.getCurrentStep());
            } catch (Exception ex) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    /**
     * Holds the result of bindService; it stays false when binding never started, for example
     * while permission is still pending.
     */
    private boolean isNeedUnbind = false;

    private void stopStep() {
        if (isNeedUnbind) {
            if (runService != null) {
                // Passes null under the same key used at registration before unbinding.
                runService.registerListener(conn.toString(), null);
            }

            getActivity().unbindService(conn);
        }
    }

    /**
     * When a permission request is shown, binding is left to onRequestPermissionsResult.
     */
    private void startStep() {
        boolean hasReq = requestPermissionIfNeed();
        if (!hasReq) {
            doStartStepService();
        }
    }

    /**
     * @return true：请求权限，否则：不请求
     */
    private boolean requestPermissionIfNeed() {

        // Activity recognition is a runtime permission only from Android Q, so older versions bind
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACTIVITY_RECOGNITION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1000 is the one onRequestPermissionsResult checks.
                requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 1000);
                return true;
            }
        }

        return false;
    }

    /**
     * 请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1000) {
            boolean granted = false;
            // Binds the service as soon as the granted entry is found; if it is not granted, the
            // dialog below is shown instead.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.ACTIVITY_RECOGNITION) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    doStartStepService();
                    break;
                }
            }

            // The dialog is built only while the activity is alive and not finishing, since the
            // builder needs that activity.
            if (!granted && getActivity() != null && !getActivity().isFinishing()) {
                /*弹出对话框导向授权*/
                AlertDialog dlg = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.permission_granted_hint)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.goto_set, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // When the system will no longer show a rationale, for example
                                // after a permanent denial, the app's settings page is opened;
                                // otherwise the permission is requested again.
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACTIVITY_RECOGNITION)) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", PackageUtils.getPackageName(getContext()), null));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    requestPermissionIfNeed();
                                }
                            }
                        }).create();
                dlg.show();
            }
        }
    }

    /**
     * Posts to the main thread and checks the activity first, because this can run from a
     * permission callback after the activity has started to close.
     */
    private void doStartStepService() {
        ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isActivityDestroyed()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), StepCountService.class);
                // BIND_AUTO_CREATE starts the service if it is not running; the return value
                // records whether stopStep must unbind.
                isNeedUnbind = getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        });
    }


    /**
     * Stores the count and redraws every figure derived from it. It must run on the main thread,
     * as the service listener and EventBus arrange.
     */
    private void updateStep(int step) {
        try {


            if (isActivityDestroyed()) return;


            curStep = step;

            // Checked because binding starts in onCreate, before the views are bound.
            if (tvStep != null) {
                tvStep.setText(curStep + "");
            }

            StepDatabaseHelper helper = StepDatabaseHelper.getInstance(getActivity());
            float stepLength = 0;
            // Step length comes from height when automatic, otherwise from the saved value;
            // distance and calories both use the chosen length.
            if (helper.isStepLengthAuto()) {
                stepLength = helper.calcStepLengthFromHeight();
            } else {
                stepLength = helper.getStepLength();
            }
            // Distance is steps times step length, converted by RunMetrics.toKilometers.
            float distanceKm = RunMetrics.toKilometers(curStep * stepLength);
            tvDistanceValue.setText(String.format(getString(R.string.km_step), distanceKm));


            // Elapsed time comes from the bound service, not from the step count; while the
            // service is unbound the time keeps its text and the rest is still refreshed.
            if (runService != null) {
                float time = runService.getElapsedTime();
                time = RunMetrics.roundTwoDecimals(time);

                tvTimeValue.setText(RunMetrics.formatDuration(time));
            }


            // Calories come from curWeight, the same step length and the count, rounded to two
            // decimals.
            float kcal = RunMetrics.roundTwoDecimals(RunMetrics.calcCalories(curWeight, stepLength, curStep));
            tvKcalValue.setText(String.format(getString(R.string.kcal_step), kcal));


            updateTodayProcess(curStep, curTarget);


        } catch (Exception e) {
        }
    }

    /**
     * True when there is no activity or it is finishing or destroyed; view work and service
     * binding are skipped then.
     */
    private boolean isActivityDestroyed() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }


    @OnClick({R.id.btn_on_off_count, R.id.btn_step_award, R.id.tv_step_goal_value, R.id.ct_coin})

    public void onViewClick(View v) {
        // Toggles the counting switch and saves it to the same preference initView reads; when the
        // service is not yet bound, only the preference changes.
        if (v.getId() == R.id.btn_on_off_count) {
            btnOnOff.setSelected(!btnOnOff.isSelected());

            PrefsHelper.putBoolean(getContext(), "is_enable_step_count", btnOnOff.isSelected());

            updateBtnOnOff(btnOnOff);

            if (runService != null) {
                runService.refreshCountEnabled();
            }
        } else if (v.getId() == R.id.btn_step_award) {
            ICoinService coinService = Router.getInstance().getService(ICoinService.class);
            if (coinService != null) {
                // Passes the count last shown as curStep to the coin reward.
                coinService.showCoinReward(getActivity(), curStep);
            }
        } else if (v.getId() == R.id.tv_step_goal_value) {
            jump2EditGoal();
        } else if (v.getId() == R.id.ct_coin) {
            //earn money
            EarnMoneyNavigator earnNavigator = NavigatorManager.getInstance().getNavigator();
            // Does nothing when no navigator is registered with NavigatorManager.
            if (earnNavigator != null) {
                earnNavigator.jumpEarnMoneyFragment();
            }
        }
    }


    /**
     * 趣味功能弹窗
     */
    @OnClick({R.id.tv_distance_value})
    public void onFuncsClicked() {
        // Assumes an attached activity; it returns early only when that activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        AnalyticsManager.getInstance().trackEvent("step_click_edit");

        RunPopmenuDialog dlgMenu = new RunPopmenuDialog(getActivity());
        dlgMenu.show();
        dlgMenu.setPopmenuListener(new RunPopmenuDialog.OnPopmenuListener() {
            @Override
            public void onFuncsClick() {
                dlgMenu.dismiss();
            }

            @Override
            public void onEditGoalsClick() {
                dlgMenu.dismiss();
                jump2EditGoal();
            }

            @Override
            public void onResetClick() {
                dlgMenu.dismiss();
                RunDataCleanConfirmDialog dlg = new RunDataCleanConfirmDialog(getActivity());
                dlg.show();
                dlg.setConfirmListener(new RunDataCleanConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onCancel() {
                        dlg.dismiss();
                    }

                    @Override
                    public void onReset() {
                        dlg.dismiss();
                        // Reset needs the bound service; when it is not connected, the dialog
                        // closes and nothing is cleared.
                        if (runService != null) {
                            runService.clearStepData();
                            // Redraws with 0 at once instead of waiting for a service callback.
                            updateStep(0);
                        }
                    }
                });
            }

            @Override
            public void onIntroductionClick() {
                dlgMenu.dismiss();
                ToastUtils.showShortToast("功能暂未开放!!!");
            }
        });
    }

    /**
     * onSave only writes the target to the database; the shown goal changes when updateGoalValue
     * runs on a type-3 StepEvent.
     */
    private void jump2EditGoal() {
        if(getActivity() == null) return;

        RunTargetModifyDialog dlgGoal = new RunTargetModifyDialog(getActivity());
        dlgGoal.show();
        dlgGoal.setGoalListener(new RunTargetModifyDialog.OnTargetSelectedListener() {
            @Override
            public void onCancel() {
                dlgGoal.dismiss();
            }

            @Override
            public void onSave(int target) {
                dlgGoal.dismiss();
                StepDatabaseHelper.getInstance(getActivity()).setTarget(target);
            }
        });

    }


    /**
     * Delivered on the main thread, so the update methods may touch views directly; event types
     * other than 0, 1, 3 and 5 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StepEvent msg) {
        LogUtil.log("event.type=" + msg.type);
        if (msg.type == 3) {
            //目标变更
            updateGoalValue();
        } else if (msg.type == 0) {
            //身高变化
            updateHeightValue();
        } else if (msg.type == 1) {
            //体重变化
            updateWeightValue();
        } else if (msg.type == 5) {
            //步幅变化
            updateStep(curStep);
        }


    }

    /**
     * Re-reads the weight and redraws with the current count, so calories reflect the new value.
     */
    private void updateWeightValue() {
        curWeight = StepDatabaseHelper.getInstance(getActivity()).getWeight();
        updateStep(curStep);
    }

    /**
     * Re-reads the height and redraws, which recomputes step length when it is derived from
     * height.
     */
    private void updateHeightValue() {
        curHeight = StepDatabaseHelper.getInstance(getActivity()).getHeight();
        updateStep(curStep);
    }
}
