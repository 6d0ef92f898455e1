/*
 * Shows the live step count, distance and elapsed time on a lock-screen layout, taken from a bound
 * StepCountService. onCreate starts the chain: a runtime permission check, then a bind, then
 * onServiceConnected registers a listener and paints the current value. Each later step change is
 * posted to the main thread and passed to updateStep. StepEvents from EventBus that arrive while
 * the view exists re-run updateStep with the cached count, so distance follows settings changes.
 * onDestroy clears the listener and unbinds, but only if the bind call succeeded.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BFragment;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.LogUtils;
import com.calvevia.baselib.utils.PackageUtils;
import com.calvevia.baselib.utils.ThreadUtil;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.step.R;
import com.calvevia.step.func.RunMetrics;
import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.step.StepEvent;
import com.prirato.strategy.base.step.StepDatabaseHelper;
import com.prirato.strategy.base.step.StepUpdateListener;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OuterLSRunFragment extends BFragment {

    private static final String TAG = "LockscreenStepFragment";

    @BindView(R.id.tv_step_value)
    TextView tvStep;
    @BindView(R.id.tv_time_value)
    TextView tvTimeValue;
    @BindView(R.id.tv_distance_value)
    TextView tvDistanceValue;

    /**
     * Set when the view is created, to the value of TimeUtil.getWeekdayIndex minus one.
     */
    private int weekIndexToday = 0;

    /**
     * Last count passed to updateStep, reused when a settings event asks for a redraw without a
     * new reading.
     */
    private int curStep = 0;
    /**
     * Step goal read from StepDatabaseHelper when the view is created and again on goal events.
     */
    private int curTarget = 0;
    private StepCountService runService;
    /**
     * Holds the result of bindService; unbindService runs only when this is true, since unbinding
     * a connection that was never bound throws.
     */
    private boolean isNeedUnbind;
    /**
     * The listener is keyed by conn.toString(); stopStep reuses the same key to replace it.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            runService = ((StepCountService.LocalBinder) iBinder).getService();
            // The callback moves to the main thread with ThreadUtil.runOnMain before updateStep
            // touches any view.
            runService.registerListener(conn.toString(), new StepUpdateListener() {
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
            });
            // Paints the current count at once instead of waiting for the next step change.
            updateStep(runService.getCurrentStep());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected int initLayout() {
        return R.layout.lockscreen_step_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        initProcessForThisWeek();
        curTarget = StepDatabaseHelper.getInstance(getActivity()).getTarget();
        // Registered here and unregistered in onDestroyView, so StepEvents are handled only while
        // the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initProcessForThisWeek() {
        weekIndexToday = TimeUtil.getWeekdayIndex() - 1;
    }

    private void updateGoalValue() {
        curTarget = StepDatabaseHelper.getInstance(getActivity()).getTarget();
        LogUtil.log("curTarget = " + curTarget);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here pairs the service's lifetime with the fragment's, matched by stopStep in
        // onDestroy.
        startStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopStep();
    }

    private void stopStep() {
        if (isNeedUnbind) {
            if (runService != null) {
                // Registers the same key again with a null listener before unbinding.
                runService.registerListener(conn.toString(), null);
            }
            getActivity().unbindService(conn);
        }
    }

    private void startStep() {
        // requestPermissionIfNeed returns true when it has just asked for the permission; binding
        // then waits for onRequestPermissionsResult.
        if (!requestPermissionIfNeed()) {
            doStartStepService();
        }
    }

    private boolean requestPermissionIfNeed() {
        // ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (API 29); on older
        // versions this returns false and binding goes ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1000 is the value onRequestPermissionsResult matches on.
                requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 1000);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1000) {
            //判断是否获取权限
            boolean hasPermission = false;
            // grantResults runs parallel to permissions, so the loop matches by position. An empty
            // permissions array, as when the request is interrupted, leaves hasPermission false
            // and shows the dialog.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (permission.equals(Manifest.permission.ACTIVITY_RECOGNITION)) {
                    int result = grantResults[i];
                    hasPermission = (result == PackageManager.PERMISSION_GRANTED);
                    if (hasPermission) {
                        doStartStepService();
                        break;
                    }
                }
            }
            if (!hasPermission) {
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
                                // Right after a refusal, shouldShowRequestPermissionRationale is
                                // false when the user chose not to be asked again, so the app's
                                // details settings screen opens instead; otherwise the permission
                                // is requested once more.
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                        Manifest.permission.ACTIVITY_RECOGNITION)) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", PackageUtils.getPackageName(getContext()), null));
                                    // FLAG_ACTIVITY_NEW_TASK starts the settings screen as its own
                                    // task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Logger.d("SafeDK-Special|SafeDK: Call> Lcom/calvevia/step/fragment/OuterLSRunFragment;->startActivity(Landroid/content/Intent;)V");
                                    startActivity(intent);
                                } else {
                                    requestPermissionIfNeed();
                                }
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    private void doStartStepService() {
        ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted runnable, because the activity may finish between
                // posting and running.
                if (!isActivityDestroyed()) {
                    Intent intent = new Intent(getActivity(), StepCountService.class);
                    // bindService returns false when the service cannot be bound; in that case
                    // stopStep skips unbinding.
                    isNeedUnbind = getActivity().bindService(intent,
                            conn, Context.BIND_AUTO_CREATE);
                }
            }
        });
    }

    private void updateStep(int step) {
        // Any exception inside is caught and dropped, so a failure partway, for example a view or
        // runService that is still null, leaves the remaining text unchanged.
        try {
            // Reached from service callbacks and EventBus events that can outlive the activity, so
            // it returns early when there is no live activity.
            if (isActivityDestroyed()) {
                return;
            }
            curStep = step;
            if (tvStep != null) {
                tvStep.setText(step + "");
            }
            StepDatabaseHelper instance = StepDatabaseHelper.getInstance(getActivity());
            // Stride comes from height when the auto option is set, otherwise from the stored
            // value. For 1000 steps and a stride of 0.7, RunMetrics.toKilometers receives 700.
            float perLength = instance.isStepLengthAuto() ? instance.calcStepLengthFromHeight() :
                    instance.getStepLength();
            //计算距离
            float distance = RunMetrics.toKilometers(curStep * perLength);
            tvDistanceValue.setText(String.format(getString(R.string.km_step), distance));
            //计算时间
            float seconds = RunMetrics.roundTwoDecimals(runService.getElapsedTime());
            // Elapsed time from the service is rounded to two decimals before formatDuration turns
            // it into text; it reads runService directly, so this step needs a connected service.
            tvTimeValue.setText(RunMetrics.formatDuration(seconds));
        } catch (Exception e) {
        }
    }

    private boolean isActivityDestroyed() {
        // True when there is no activity, or when it is finishing or already destroyed.
        return getActivity() == null || getActivity().isFinishing() ||
                ((getActivity() != null) && (getActivity().isDestroyed()));
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StepEvent e) {
        LogUtil.log("event.type=" + e.type);
        // Type 3 reloads the goal. Types 0, 1 and 5 redraw with the cached count, so distance uses
        // the latest stride settings. Any other type is ignored.
        if (e.type == 3) {
            updateGoalValue();
        } else if (e.type == 0) {
            updateHeightValue();
        } else if (e.type == 1) {
            updateWeightValue();
        } else if (e.type == 5) {
            updateStep(curStep);
        }
    }

    private void updateWeightValue() {
        updateStep(curStep);
    }

    /**
     * Height can feed the stride through calcStepLengthFromHeight, so a redraw recomputes
     * distance.
     */
    private void updateHeightValue() {
        updateStep(curStep);
    }

}
