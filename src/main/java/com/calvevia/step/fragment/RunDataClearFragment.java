/*
 * Shows a report screen with a live step, distance and time summary from StepCountService on top.
 * Below it, a DataItemFragment child switches its period through day, week and month tabs. Each
 * resume binds the service, but only if the activity-recognition permission is already held; the
 * connection's listener posts updates to the main thread into updateStep. View setup binds views,
 * pads for the status bar, selects the day tab and attaches the child. Tab clicks then pick a tab
 * and pass its index to the child, and onDestroy removes the listener and unbinds.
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
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.step.StepUpdateListener;

public class RunDataClearFragment extends BFragment {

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
  @BindViews({R.id.tv_day, R.id.tv_week, R.id.tv_month})
  TextView[] tvTopTabs;

  private StepCountService runService;
  /**
   * Becomes true once bindService succeeds; it stops a new bind on later resumes and decides
   * whether onDestroy unbinds.
   */
  private boolean isNeedUnbind = false;

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopStep();
  }

  private void stopStep() {
    //解绑计步服务
    if (isNeedUnbind) {
      if (runService != null) {
        // Uses the same conn.toString() key as at registration, with a null listener.
        runService.registerListener(conn.toString(), null);
      }
      getActivity().unbindService(conn);
    }
  }

  private void startStep() {
    //开启计步服务
    if (!requestPermissionIfNeed()) {
      doStartStepService();
    }
  }

  private void doStartStepService() {
    ThreadUtil.runOnMain(new Runnable() {
      @Override
      public void run() {
        // onMyResume can run many times; this check stops a second bind once the first one has
        // succeeded.
        if (!isNeedUnbind) {
          Intent intent = new Intent(getActivity(), StepCountService.class);
          isNeedUnbind = getActivity().bindService(intent,
            conn, Context.BIND_AUTO_CREATE);
        }
      }
    });
  }

  private boolean requestPermissionIfNeed() {
    // This only checks and never asks for the permission, so without it the service is not bound
    // and the summary stays unset; before Android 10 the check is skipped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (ContextCompat.checkSelfPermission(getContext(),
        Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onMyResume() {
    super.onMyResume();
    startStep();
  }

  @Override
  protected int initLayout() {
    return R.layout.report_clear_fragment;
  }

  ServiceConnection conn = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      runService = ((StepCountService.LocalBinder) iBinder).getService();
      StepUpdateListener listener = new StepUpdateListener() {
        @Override
        public void onStepChanged(int step, int previousStep) {
          LogUtils.logDebug("数据更新 = " + step + "," + previousStep);
          ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
              updateStep(step);
            }
          });
        }
      };
      runService.registerListener(conn.toString(), listener);
      // Paints the current count right away rather than waiting for the next step.
      updateStep(runService.getCurrentStep());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
  };

  /**
   * There is no activity or null check here, so this needs the views bound and runService set, as
   * they are when called from the connection callbacks.
   */
  private void updateStep(int step) {
    StepDatabaseHelper instance = StepDatabaseHelper.getInstance(getActivity());
    float perLength = instance.isStepLengthAuto() ? instance.calcStepLengthFromHeight() :
      instance.getStepLength();
    //计算距离
    float distance = RunMetrics.toKilometers(step * perLength);
    tvDistanceValue.setText(String.format(getString(R.string.km_step), distance));

    //计算时间
    float seconds = RunMetrics.roundTwoDecimals(runService.getElapsedTime());
    tvTimeValue.setText(RunMetrics.formatDuration(seconds));

    tvStepsValue.setText("" + step);
  }

  @Override
  protected void initData() {

  }

  private DataItemFragment dataItemFragment;

  @Override
  protected void initView(View view) {
    // Fills the @BindView fields and @OnClick handlers from view.
    ButterKnife.bind(this, view);
    // Top padding equal to the status bar height keeps the content below it.
    view.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
    updateTopTabSelectPosition(0);

    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
    // dataItemFragment lives as long as this fragment instance, so a rebuilt view shows the
    // existing child instead of adding a second one into f_day.
    if (dataItemFragment == null) {
      dataItemFragment = DataItemFragment.newInstance(0, 0);
      fragmentTransaction.add(R.id.f_day, dataItemFragment);
    } else {
      fragmentTransaction.show(dataItemFragment);
    }
    // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost of
    // losing the change if the activity is later restored.
    fragmentTransaction.commitAllowingStateLoss();
  }

  private void updateTopTabSelectPosition(int position) {
    // Marks only the tab at position as selected and clears the rest; an out-of-range position
    // clears all of them.
    for (int i = 0; i < tvTopTabs.length; i++) {
      tvTopTabs[i].setSelected(position == i);
    }
  }

  @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month})
  public void onViewClicked(View view) {
    // Clicks are ignored while the child is refreshing, so the selected tab and the child's data
    // stay in step.
    if (isSubFragmentDoingRefresh(dataItemFragment)) {
      return;
    }

    // Tab index and the time type passed to the child share the values 0, 1 and 2 for day, week
    // and month.
    switch (view.getId()) {
      case R.id.tv_day:
        updateTopTabSelectPosition(0);
        updateSubFragmentDataTypes(dataItemFragment, 0);
        break;
      case R.id.tv_week:
        updateTopTabSelectPosition(1);
        updateSubFragmentDataTypes(dataItemFragment, 1);
        break;
      case R.id.tv_month:
        updateTopTabSelectPosition(2);
        updateSubFragmentDataTypes(dataItemFragment, 2);
        break;
    }
  }

  private boolean isSubFragmentDoingRefresh(DataItemFragment subFragment) {
    // A missing child counts as not refreshing.
    return subFragment != null ? subFragment.isDoingRefresh() : false;
  }

  private void updateSubFragmentDataTypes(DataItemFragment subFragment, int timeType) {
    if (subFragment != null) {
      subFragment.refreshOptionsDataTypes(timeType);
    }
  }

}
