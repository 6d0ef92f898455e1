/*
 * Shows the step count, distance and elapsed time from the step-counting service, and hosts one
 * child fragment whose time range is switched by three tabs. On each resume the fragment binds
 * StepCountService, provided that below Android Q, or on Q and later when ACTIVITY_RECOGNITION is
 * granted. Once connected, it registers a listener under the key conn.toString() whose callbacks
 * post updateStep to the main thread. The same key with a null listener is passed in stopStep
 * before unbinding. The selected tab index is kept in timeTypes and pushed to the child fragment
 * on clicks, and forced on every resume.
 */
package com.calvevia.step.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevia.baselib.act.BFragment;
import com.calvevia.baselib.utils.LogUtils;
import com.calvevia.baselib.utils.ScreenUtils;
import com.calvevia.baselib.utils.ThreadUtil;
import com.calvevia.step.R;
import com.calvevia.step.func.RunMetrics;
import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.step.StepUpdateListener;
import com.prirato.strategy.base.credentials.ApiKeys;

public class RunDataFragment extends BFragment {


    /**
     * Order matters: index 0 is day, 1 is week and 2 is month, matching the values used in
     * onViewClicked and updateTopTabSelectPosition.
     */
    @BindViews({R.id.tv_day, R.id.tv_week, R.id.tv_month})
    TextView[] tvTopTabs;
    @BindView(R.id.tv_steps_value)
    TextView tvStepsValue;
    @BindView(R.id.tv_time_value)
    TextView tvTimeValue;
    @BindView(R.id.tv_distance_value)
    TextView tvDistanceValue;
    @BindView(R.id.f_day)
    FrameLayout fDayLayout;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;

    /**
     * Selected tab index, 0 day, 1 week, 2 month; kept so onMyResume can send it to the child
     * fragment again.
     */
    private int timeTypes = 0;

    /**
     * Created once in initView and null before that, which is why every helper below checks it.
     */
    private DataItemFragment dataItemFragment;

    @Override
    public void onDestroy() {
        stopStep();
        super.onDestroy();
    }

    private void stopStep() {
        // Unbinds only when bindService reported success, since unbinding a connection that was
        // never bound throws IllegalArgumentException.
        if (isNeedUnbind) {
            if (runService != null) {
                // Passes null under the same key the listener was registered with in
                // onServiceConnected.
                runService.registerListener(conn.toString(), null);
            }
            this.getActivity().unbindService(conn);
        }
    }


    private void startStep() {
        // Binding happens only when requestPermissionIfNeed returns false; startStep runs on every
        // resume, so a resume after the permission becomes granted binds then.
        if (!requestPermissionIfNeed()) {
            //有权限，没有必要循环启动Service
            doStartStepService();
        }
    }

    private void doStartStepService() {
        ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                // The guard keeps repeated resumes from binding a second time; isNeedUnbind turns
                // true only when bindService returns true, so a failed bind is tried again on the
                // next resume.
                if (!isNeedUnbind) {
                    Intent stepService = new Intent(getActivity(), StepCountService.class);
                    isNeedUnbind = getActivity().bindService(stepService, conn, Context.BIND_AUTO_CREATE);
                }
            }
        });
    }

    /**
     * Returns true only on Android Q or later while ACTIVITY_RECOGNITION is not granted; below Q
     * that runtime permission does not exist, so it returns false.
     */
    private boolean requestPermissionIfNeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int permission = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACTIVITY_RECOGNITION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int initLayout() {
        return R.layout.report_fragment;
    }

    private StepCountService runService;

    private boolean isNeedUnbind = false;


    /**
     * Distance is steps times the step length, taken from height when the auto setting is on and
     * otherwise the stored value; e.g. 2000 steps at a length of 0.7 passes 1400 to
     * RunMetrics.toKilometers. runService is read without a null check, so this relies on
     * onServiceConnected having set it, as both callers here do.
     */
    private void updateStep(int steps) {
        // Returns when detached, since getString and the database helper need a context.
        if (getContext() == null) {
            return;
        }
        StepDatabaseHelper stepDatabaseHelper = StepDatabaseHelper.getInstance(getActivity());
        float stepLength = 0;
        if (stepDatabaseHelper.isStepLengthAuto()) {
            stepLength = stepDatabaseHelper.calcStepLengthFromHeight();
        } else {
            stepLength = stepDatabaseHelper.getStepLength();
        }
        float disKM = RunMetrics.toKilometers(steps * stepLength);
        tvDistanceValue.setText(String.format(getString(R.string.km_step), disKM));

        float totalTime = RunMetrics.roundTwoDecimals(runService.getElapsedTime());
        tvTimeValue.setText(RunMetrics.formatDuration(totalTime));

        tvStepsValue.setText("" + steps);
    }

    @Override
    protected void initData() {

    }


    /**
     * The same instance is passed to bindService and unbindService and also serves as the listener
     * key through conn.toString(), so all three must use this field.
     */
    ServiceConnection conn = new ServiceConnection() {
        // The cast to StepCountService.LocalBinder works only for the in-process service bound in
        // doStartStepService.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //如果没有授权，那么就不进入这里了
            runService = ((StepCountService.LocalBinder) iBinder).getService();
            StepUpdateListener stepCallback = new StepUpdateListener() {
                @Override
                public void onStepChanged(int step, int historyStep) {
                    // Posting to the main thread keeps the TextView updates off whatever thread
                    // the service calls back on.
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
            runService.registerListener(conn.toString(), stepCallback);
            // Shows the service's current count at once instead of waiting for the next step
            // change.
            updateStep(runService.getCurrentStep());


        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    @Override
    protected void initView(View view) {
        // Binding must come first because updateTopTabSelectPosition reads tvTopTabs.
        ButterKnife.bind(this, view);
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        updateTopTabSelectPosition(0);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The child is added only once per fragment instance; a later initView shows the existing
        // one instead of adding a duplicate. commitAllowingStateLoss lets the commit run even
        // after state is saved, at the cost of the change possibly being lost on restore.
        if (dataItemFragment == null) {
            int timeType = 0;
            int dataType = 0;
            dataItemFragment = DataItemFragment.newInstance(timeType, dataType);
            transaction.add(R.id.f_day, dataItemFragment);
        } else {
            transaction.show(dataItemFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        startStep();
        // force=true makes the child refresh the current tab on every resume, while tab clicks
        // pass false.
        updateSubFragmentDataTypes(dataItemFragment, timeTypes, true);
        AdManager.showNativeAd(getActivity(), adContainer, ApiKeys.getGroupOneKeyPlain(), R.layout.ad_fl_layout_for_tab_banner, null);
    }

    /**
     * Selects only the tab at index and clears the others; an index outside 0 to 2 clears all
     * three.
     */
    private void updateTopTabSelectPosition(int index) {
        for (int i = 0; i < tvTopTabs.length; i++) {
            tvTopTabs[i].setSelected(index == i);
        }
    }

    @OnClick({R.id.tv_month, R.id.tv_week, R.id.tv_day})
    public void onViewClicked(View view) {
        // Taps are ignored while the child reports a refresh in progress, so timeTypes and the tab
        // selection stay as they were.
        if (isSubFragmentDoingRefresh(dataItemFragment)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_day:
                updateTopTabSelectPosition(0);
                timeTypes = 0;
                updateSubFragmentDataTypes(dataItemFragment, timeTypes);
                break;
            // Month is 2 and week is 1 even though the cases are listed in another order; the
            // values must match the tvTopTabs order.
            case R.id.tv_month:
                updateTopTabSelectPosition(2);
                timeTypes = 2;
                updateSubFragmentDataTypes(dataItemFragment, timeTypes);
                break;
            case R.id.tv_week:
                updateTopTabSelectPosition(1);
                timeTypes = 1;
                updateSubFragmentDataTypes(dataItemFragment, timeTypes);
                break;
        }

    }

    private boolean isSubFragmentDoingRefresh(DataItemFragment dataItemFragment) {
        // A missing child counts as not refreshing.
        return dataItemFragment != null ? dataItemFragment.isDoingRefresh() : false;
    }

    private void updateSubFragmentDataTypes(DataItemFragment dataItemFragment, int timeType) {
        updateSubFragmentDataTypes(dataItemFragment, timeType, false);
    }

    private void updateSubFragmentDataTypes(DataItemFragment dataItemFragment, int timeType, boolean force) {
        if (dataItemFragment != null) {
            dataItemFragment.refreshOptionsDataTypes(timeType, force);
        }
    }
}
