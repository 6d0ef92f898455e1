/*
 * Drives the main step screen: today's count, distance, time and calories, progress toward the
 * daily goal with a moving thumb, a seven-day bar chart with a daily average, a switch that
 * enables counting, and a menu for editing the goal or clearing data. The step service is bound
 * from onCreate after a runtime permission check, and its listener posts each new count to
 * updateStep. updateStep recomputes every derived value and redraws today's bar and the goal bar.
 * StepEvents from EventBus reload the goal, height or weight from StepDatabaseHelper and redraw
 * with the last count held in curStep. EventBus registration follows the view (initView to
 * onDestroyView), while the service binding follows the fragment (onCreate to onDestroy).
 */
package com.calvevia.step.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BFragment;
import com.calvevia.baselib.utils.DensityUtil;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.LogUtils;
import com.calvevia.baselib.utils.PackageUtils;
import com.calvevia.baselib.utils.ThreadUtil;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.step.R;
import com.calvevia.step.dialog.RunDataCleanConfirmDialog;
import com.calvevia.step.dialog.RunPopmenuDialog;
import com.calvevia.step.dialog.RunTargetModifyDialog;
import com.calvevia.step.func.PrefsHelper;
import com.calvevia.step.func.RunMetrics;
import com.calvevia.step.func.StepCountService;
import com.calvevia.step.func.beans.StepData;
import com.calvevia.step.view.RunDayProcessViewClear;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.step.StepEvent;
import com.prirato.strategy.base.step.StepUpdateListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunFragmentClear extends BFragment implements View.OnClickListener {

    private final static String TAG = "StepFragment";

    @BindView(R.id.step_thumb)
    View stepThumb;


    /**
     * Seven bars in chart order; index 0 is the first day of the week, and weekIndexToday picks
     * today's bar.
     */
    @BindViews({R.id.process_1, R.id.process_2, R.id.process_3,
            R.id.process_4, R.id.process_5, R.id.process_6, R.id.process_7})
    RunDayProcessViewClear[] weekProcesses;

    @BindViews({R.id.ll_process_1, R.id.ll_process_2, R.id.ll_process_3,
            R.id.ll_process_4, R.id.ll_process_5, R.id.ll_process_6, R.id.ll_process_7})
    LinearLayout[] weekLLProcesses;

    @BindViews({R.id.tv_process_1, R.id.tv_process_2, R.id.tv_process_3,
            R.id.tv_process_4, R.id.tv_process_5, R.id.tv_process_6, R.id.tv_process_7})
    TextView[] tvWeekProcesses;

    @BindView(R.id.tv_average)
    TextView tvAverage;

    @BindView(R.id.btn_on_off_count)
    TextView btnOnOff;

    @BindView(R.id.tv_step_goal_value)
    TextView tvStepGoalValue;

    @BindView(R.id.tv_step_value)
    TextView tvStep;

    @BindView(R.id.tv_kcal_value)
    TextView tvKcalValue;

    @BindView(R.id.tv_time_value)
    TextView tvTimeValue;

    @BindView(R.id.tv_distance_value)
    TextView tvDistanceValue;

    @BindView(R.id.process_bar)
    ProgressBar stepProcess;

    @BindView(R.id.ad_container)
    ViewGroup adContainer;

    /**
     * Null until onServiceConnected; every use in this class checks it first.
     */
    private StepCountService runService;
    private boolean isNeedUnbind;

    /**
     * Today's slot in the seven bar arrays, 0 to 6 when getWeekdayIndex returns 1 to 7.
     */
    private int weekIndexToday = 0;
    /**
     * Last count shown; the event handlers redraw with it after the goal, height or weight change.
     */
    private int curStep = 0;
    private int curTarget = 0;
    private float curHeight = 0;
    private float curWeight = 0;


    /**
     * Largest daily count this week; it only grows, and every bar uses it as its maximum, so the
     * tallest day fills its bar.
     */
    private int maxStepForThisWeek = 0;


    public RunFragmentClear() {
        // Required empty public constructor
    }


    @Override
    protected int initLayout() {
        return R.layout.step_fragment_clean;
    }


    @Override
    protected void initView(View rootView) {
        // Counting is treated as enabled when the preference was never written.
        boolean isOn = PrefsHelper.getBoolean(getContext(), "is_enable_step_count", true);
        btnOnOff.setSelected(isOn);
        updateBtnOnOff(btnOnOff);
        initProcessForThisWeek();
        curTarget = StepDatabaseHelper.getInstance(getActivity()).getTarget();
        tvStepGoalValue.setText(String.format(getString(R.string.goal_step), curTarget));

        curHeight = StepDatabaseHelper.getInstance(getActivity()).getHeight();
        curWeight = StepDatabaseHelper.getInstance(getActivity()).getWeight();
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // and its bound fields exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // The ad is requested only while the container is INVISIBLE; any other visibility skips
        // the request on this resume.
        if (adContainer != null && (adContainer.getVisibility() == View.INVISIBLE)) {
            AdManager.showNativeAd(getActivity(), adContainer, ApiKeys.getDefaultKeyOne(), R.layout.ad_fl_layout_for_tab_banner, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 显示一周数据
     */
    private void initProcessForThisWeek() {
        long todayTime = System.currentTimeMillis();
        // Worked example: if getWeekdayIndex returns 3, weekIndexToday is 2, the week starts two
        // days back (2 × 86400000 ms) and ends four days ahead, so the query covers seven day keys
        // with today in slot 2.
        weekIndexToday = TimeUtil.getWeekdayIndex() - 1;
        long firstDayTime = todayTime - weekIndexToday * 86400000L;
        int firstDayDate = StepCountService.getDayKey(firstDayTime);
        int lastDayDate = StepCountService.getDayKey(todayTime + (6-weekIndexToday) * 86400000L);
        List<StepData> stepDatas = StepDatabaseHelper.getInstance(this.getActivity()).queryStepData(firstDayDate, lastDayDate);
        int index = 0;
        int currentStepSum = 0;
        int realExistDay = 0;

        // Slots are filled from the last day back to the first, while index walks stepDatas from
        // its start. A record therefore lines up only when the list is ordered newest date first.
        // A slot whose date does not match the record at index is drawn as 0, and that record is
        // kept for the next slot.
        for (int i = 6; i >= 0; i--) {
            int currentProcess = 0;
            int date = StepCountService.getDayKey(firstDayTime + i * 86400000L);
            if (stepDatas != null && index < stepDatas.size() && stepDatas.get(index).getDate() == date) {
                // Only days with a record add to the sum and to realExistDay, so empty days do not
                // lower the average.
                currentProcess = (Integer) stepDatas.get(index).getStep();
                currentStepSum += currentProcess;
                maxStepForThisWeek = Math.max(maxStepForThisWeek, currentProcess);
                realExistDay++;
                weekProcesses[i].setProcess(currentProcess);
                index++;
            }else{
                weekProcesses[i].setProcess(0);
            }
            weekLLProcesses[i].setSelected(weekIndexToday == i);
            tvWeekProcesses[i].setTypeface(Typeface.defaultFromStyle(weekIndexToday == i ? Typeface.BOLD : Typeface.NORMAL));
            if (weekIndexToday == i) {
                tvWeekProcesses[i].setText(R.string.today);
            }
        }

        // The maximum is set after the loop because it is known only once all seven days are read.
        for (RunDayProcessViewClear d : weekProcesses) {
            d.setMax(maxStepForThisWeek);
        }

        // Avoids dividing by zero when no day has a record; otherwise e.g. records of 3000, 5000
        // and 4000 give 12000 / 3 = 4000.
        if (realExistDay <= 0) {
            tvAverage.setText(String.format(getString(R.string.daily_average_suffix), 0f));
        } else {
            tvAverage.setText(String.format(getString(R.string.daily_average_suffix), currentStepSum * 1.0f / realExistDay));
        }
    }


    /**
     * Reloads the goal and redraws the goal bar with the current count, because the bar's maximum
     * changed.
     */
    private void updateGoalValue() {
        curTarget = StepDatabaseHelper.getInstance(getActivity()).getTarget();
        LogUtil.log("curTarget = " + curTarget);
        tvStepGoalValue.setText(String.format(getString(R.string.goal_step), curTarget));
        updateTodayProcess(curStep, curTarget);
    }

    private void updateTodayProcess(int curProcess, int curMax) {
        // If today's count passes the weekly maximum, every bar gets the new maximum so the chart
        // stays scaled to the tallest day.
        weekProcesses[weekIndexToday].setProcess(curProcess);
        if (curProcess > maxStepForThisWeek) {
            maxStepForThisWeek = curProcess;
            for (RunDayProcessViewClear d : weekProcesses) {
                d.setMax(maxStepForThisWeek);
            }
        }

        // Max is set before progress because ProgressBar clamps progress to the current max.
        stepProcess.setMax(curMax);
        stepProcess.setProgress(curProcess);

        // The thumb sits at the filled fraction of the bar width plus a 10 dp offset, capped at a
        // full bar. E.g. a width of 600 px with 5000 of 10000 steps gives 300 px plus 10 dp; a
        // goal of 0 leaves the fraction at 0, and 15000 of 10000 is capped at 600 px. Before
        // layout getWidth returns 0, so the thumb stays at the offset.
        if (getContext() != null) {
            int barWidth = stepProcess.getWidth();
            float scale = 0;
            if (curMax != 0) {
                scale = curProcess * 1.0f / curMax;
            }
            scale = Math.min(scale, 1);
            int px = (int) (barWidth * scale + DensityUtil.dpToPx(getContext(), 10.0f));
            stepThumb.setX(px);
        }
    }


    /**
     * Text and left icon follow the view's selected state, which holds whether counting is
     * enabled.
     */
    private void updateBtnOnOff(TextView textView) {
        if (textView != null) {
            boolean isOn = textView.isSelected();
            textView.setText(getString(isOn ?
                    R.string.step_on_walking : R.string.step_on_paused));
            Drawable drawable = getResources().getDrawable(isOn ?
                    R.drawable.step_walking : R.drawable.step_paused);
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        }
    }


    @Override
    protected void initData() {
        preloadAd();
    }

    /**
     * 预加载广告
     */
    private void preloadAd() {
        // Loads a rewarded ad in advance, with no listener attached.
        AdManager.loadRewardedAd(getActivity(), ApiKeys.getGroupFourKeyDirect(), null);
    }


    /*
     ***************************************步数部分********************************************
     */


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding starts at creation rather than on resume, so it is attempted here once per
        // fragment instance; after that only the permission result path can start it.
        startStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isNeedUnbind is true only after a successful bindService; the listener is cleared under
        // the key it was registered with before the connection is unbound.
        stopStep();
    }

    private void stopStep() {
        if (isNeedUnbind) {
            if (runService != null) {
                runService.registerListener(conn.toString(), null);
            }
            this.getActivity().unbindService(conn);
        }
    }


    /**
     * When the permission is missing, binding is left to onRequestPermissionsResult.
     */
    private void startStep() {
        if (!requestPermissionIfNeed()) {
            //有权限，没有必要循环启动Service
            doStartStepService();
        }
    }

    /**
     * On Android Q and later, a missing ACTIVITY_RECOGNITION permission starts a request with code
     * 1000 and returns true, so startStep does not bind; below Q that runtime permission does not
     * exist, and it returns false.
     */
    private boolean requestPermissionIfNeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int permission = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACTIVITY_RECOGNITION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 1000);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1000, the one used in requestPermissionIfNeed, is handled; other codes
        // are ignored.
        switch (requestCode) {
            case 1000:
                boolean isPermissionGranted = false;
                // The service is bound as soon as ACTIVITY_RECOGNITION is found granted; an empty
                // or denied result falls through to the dialog.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACTIVITY_RECOGNITION)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            isPermissionGranted = true;
                            doStartStepService();
                            break;
                        }
                    }
                }

                if (!isPermissionGranted) {//如果没有授权，就去提示用户请求
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.permission_granted_hint)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Tracker.onClick(dialog, which);
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.goto_set, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Tracker.onClick(dialog, which);
                                    /**
                                     * false: 第一次请求权限时，或者选择了“拒绝”且勾选了“不再提醒”时；
                                     * true:上一次请求权限被用户拒绝时（第二次及以上请求权限的时候）
                                     */
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale
                                            (RunFragmentClear.this.getActivity(), Manifest.permission.ACTIVITY_RECOGNITION)) {
                                        //到这里不能再申请权限了，所以，应该去设置
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // Opens this app's details page in system settings, where
                                        // the permission can be switched on.
                                        intent.setData(Uri.fromParts("package", PackageUtils.getPackageName(getContext()), null));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }else {
                                        // Asking again goes through requestPermissionIfNeed, so
                                        // the answer comes back to this method once more.
                                        requestPermissionIfNeed();
                                    }
                                }
                            })
                            .create().show();
                }
                break;

        }
    }

    /**
     * 启动Service
     */
    private void doStartStepService() {
        // bindService is posted to the main thread; isNeedUnbind records whether it succeeded and
        // decides whether stopStep unbinds.
        ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                Intent stepService = new Intent(getActivity(), StepCountService.class);
                isNeedUnbind = getActivity().bindService(stepService, conn, Context.BIND_AUTO_CREATE);
            }
        });
    }


    /**
     * Recomputes everything from the count: distance, time from the service when it is bound,
     * calories and today's bars. The event handlers call it with curStep to redraw after a setting
     * changes.
     */
    private void updateStep(int curProcess) {
        curStep = curProcess;
        if (tvStep != null) {
            tvStep.setText(curProcess + "");
        }

        StepDatabaseHelper stepDatabaseHelper = StepDatabaseHelper.getInstance(getActivity());
        float curStepLength = 0;
        // The step length comes from height when the auto setting is on, otherwise from the stored
        // value; e.g. 2000 steps at a length of 0.7 passes 1400 to RunMetrics.toKilometers.
        if (stepDatabaseHelper.isStepLengthAuto()) {
            curStepLength = stepDatabaseHelper.calcStepLengthFromHeight();
        } else {
            curStepLength = stepDatabaseHelper.getStepLength();
        }

        float disKM = RunMetrics.toKilometers(curStep * curStepLength);
        tvDistanceValue.setText(String.format(getString(R.string.km_step), disKM));

        // The time comes from the service, so it waits until the service is bound.
        if (runService != null) {
            float totalTime = RunMetrics.roundTwoDecimals(runService.getElapsedTime());
            tvTimeValue.setText(RunMetrics.formatDuration(totalTime));
        }

        // Calories use the cached weight, the step length and the count, rounded to two decimals
        // before formatting.
        float totalCalories = RunMetrics.roundTwoDecimals(RunMetrics.calcCalories(curWeight, curStepLength, curStep));
        tvKcalValue.setText(String.format(getString(R.string.kcal_step), totalCalories));

        updateTodayProcess(curStep, curTarget);
    }

    ServiceConnection conn = new ServiceConnection() {
        // This anonymous instance is both the bind target and, through toString, the listener key.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //如果没有授权，那么就不进入这里了
            runService = ((StepCountService.LocalBinder) iBinder).getService();
            LogUtil.log("this.toString() = " + this.toString());
            StepUpdateListener stepCallback = new StepUpdateListener() {
                @Override
                public void onStepChanged(int step, int historyStep) {
                    // Posting to the main thread keeps the view updates off whatever thread the
                    // service calls back on.
                    LogUtils.logDebug("数据更新 = " + step + "," + historyStep);
                    //主线程的任务队列
                    ThreadUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            updateStep(step);
                        }
                    });
                }
            };
            // Inside the anonymous class, this is the connection itself, so this.toString() equals
            // conn.toString(), the key that stopStep clears.
            runService.registerListener(this.toString(), stepCallback);
            // Shows the current count at once rather than waiting for the next change.
            updateStep(runService.getCurrentStep());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @OnClick({R.id.btn_on_off_count, R.id.btn_to_report})
    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.btn_on_off_count:
                // Flips the selected state, stores it under is_enable_step_count and redraws the
                // button; a bound service is then told to read the setting again.
                btnOnOff.setSelected(!btnOnOff.isSelected());
                PrefsHelper.putBoolean(getContext(), "is_enable_step_count", btnOnOff.isSelected());
                updateBtnOnOff(btnOnOff);
                if (runService != null) {
                    runService.refreshCountEnabled();
                }
                break;
            case R.id.btn_to_report:
                break;
        }
    }

    @OnClick({R.id.btn_funcs})
    public void onViewClicked() {
        // Showing a dialog for a finishing activity would fail, so the menu is skipped then.
        if (getActivity().isFinishing()) {
            return;
        }
        //更多选择
        final RunPopmenuDialog popmenu = new RunPopmenuDialog(getActivity());
        popmenu.show();
        popmenu.setPopmenuListener(new RunPopmenuDialog.OnPopmenuListener() {
            @Override
            public void onFuncsClick() {
                popmenu.dismiss();
            }

            @Override
            public void onEditGoalsClick() {
                //首先把悬浮窗口干动掉
                popmenu.dismiss();
                //随后进入到修改目标窗口
                final RunTargetModifyDialog dialog = new RunTargetModifyDialog(getActivity());
                dialog.show();
                dialog.setGoalListener(new RunTargetModifyDialog.OnTargetSelectedListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSave(int target) {
                        // Saving stores the new goal but does not redraw here; the label and goal
                        // bar refresh through updateGoalValue, which runs on a StepEvent of type
                        // 3.
                        dialog.dismiss();
                        StepDatabaseHelper.getInstance(getActivity()).setTarget(target);
                    }
                });
            }

            @Override
            public void onResetClick() {
                popmenu.dismiss();
                final RunDataCleanConfirmDialog dialog = new RunDataCleanConfirmDialog(getActivity());
                dialog.show();
                dialog.setConfirmListener(new RunDataCleanConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onReset() {
                        dialog.dismiss();
                        // Reset works only while the service is bound; it clears the service's
                        // data and redraws every value from 0.
                        if (runService != null) {
                            runService.clearStepData();
                            updateStep(0);
                        }
                    }
                });
            }

            @Override
            public void onIntroductionClick() {
                popmenu.dismiss();
                ToastUtils.showShortToast("功能暂未开放!!!");
            }
        });

    }


    /**
     * Delivered on the main thread. Type 3 reloads the goal, 0 the height and 1 the weight, and
     * type 5 only redraws with the current count; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StepEvent event) {
        LogUtil.log("event.type=" + event.type);
        if (event.type == 3) {
            updateGoalValue();
        } else if (event.type == 0) {
            updateHeightValue();
        } else if (event.type == 1) {
            updateWeightValue();
        } else if (event.type == 5) {
            updateStep(curStep);
        }
    }

    /**
     * Weight feeds only the calorie figure, so it is reloaded and everything is redrawn from
     * curStep.
     */
    private void updateWeightValue() {
        curWeight = StepDatabaseHelper.getInstance(getActivity()).getWeight();
        updateStep(curStep);
    }

    /**
     * The redraw picks up a height-derived step length when the auto setting is on, because
     * updateStep reads it from StepDatabaseHelper.
     */
    private void updateHeightValue() {
        curHeight = StepDatabaseHelper.getInstance(getActivity()).getHeight();
        updateStep(curStep);
    }
}
