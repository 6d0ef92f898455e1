/*
 * Provides an alternative lock screen page built without view binding. It inflates its own layout
 * padded below the status bar, shows a clock and date that refresh every minute, and embeds a
 * fragment fetched by route path with an ad_unit argument. Its settings button opens a popup menu
 * that closes the host activity. The time-tick receiver is registered in onStart and removed in
 * onStop, and updateTime uses the views found in onCreateView.
 */
package com.calvevia.baselib.scene.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.R;
import com.calvevia.baselib.utils.ScreenUtils;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.router.Router;

import java.text.SimpleDateFormat;
import java.util.Date;


public class LockScreenNewFragment extends Fragment implements View.OnClickListener {

    private TextView mTimeTextView;
    private TextView mWeekTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private static SimpleDateFormat sTimeSdf = new SimpleDateFormat("H:mm");
    /**
     * Same time format as LockScreenFragment, but the date separates year, month and day with
     * slashes, then two spaces and the full weekday name.
     */
    private static SimpleDateFormat sDateSdf = new SimpleDateFormat("yyyy/MM/dd  EEEE");

    @Override
    public void onStart() {
        super.onStart();
        startTimeUpdate();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregister();
    }

    private BroadcastReceiver mTimeReceiver;

    /**
     * Draws the time immediately, then updates it on each ACTION_TIME_TICK, which arrives once a
     * minute; registration errors are ignored.
     */
    private void startTimeUpdate() {
        updateTime();
        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            mTimeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                        updateTime();
                    }
                }
            };
            getActivity().registerReceiver(mTimeReceiver, filter);
        } catch (Exception e) {
        }

    }

    private void unregister() {
        try {
            getActivity().unregisterReceiver(mTimeReceiver);
        } catch (Exception e) {
        }
    }

    private void updateTime() {
        Date today = new Date();
        mTimeTextView.setText(sTimeSdf.format(today));
        mWeekTextView.setText(sDateSdf.format(today));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.act_screen_layout, null);
        view.findViewById(R.id.setting).setOnClickListener(this);
        mTimeTextView = view.findViewById(R.id.current_time);
        mWeekTextView = view.findViewById(R.id.weekview);

        // Top padding equal to the status bar height keeps the content below the status bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        view.setPadding(0, statusBarHeight, 0, 0);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The routed fragment receives an "ad_unit" string argument and replaces whatever is
            // in frame_layout. Any exception here is ignored and the clock is still set.
            Fragment fragment = (Fragment) Router.getInstance().build("/earnmoney/LockScreenFragment").navigation();
            Bundle args = new Bundle();
            args.putString("ad_unit", "YOUR_AD_UNIT_ID");
            fragment.setArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }
        updateTime();
    }

    @Override
    public void onClick(View v) {
        // Tracker.onClick records the click before it is handled.
        Tracker.onClick(v);
        if (v.getId() == R.id.setting) {
            // A new popup is built on each tap of the settings button. Its menu entry logs
            // lock_screen_close, dismisses the popup and finishes the host activity if the
            // fragment is still attached.
            final PopupWindow popupWindow = new PopupWindow(getActivity());
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_settings, null);

            contentView.findViewById(R.id.menu_settings).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    AnalyticsManager.getInstance().trackEvent("lock_screen_close");
                    popupWindow.dismiss();
                    if (getActivity() != null)
                        getActivity().finish();
                }
            });
            popupWindow.setContentView(contentView);
            popupWindow.setOutsideTouchable(true);
            // A transparent background combined with outside touches lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setTouchable(true);
            // Shown anchored just below the settings button.
            popupWindow.showAsDropDown(v);
        }
    }
}
