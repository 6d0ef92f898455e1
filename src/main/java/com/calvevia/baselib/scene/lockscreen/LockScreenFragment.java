/*
 * Provides the lock screen content page: a clock and date that refresh every minute, a randomly
 * chosen background image, and three child fragments looked up by route path and placed into fixed
 * containers. Views are bound through the generated LockScreenFragment_ViewBinding. onStart
 * registers a time-tick receiver on the host activity and onStop unregisters it, so the clock only
 * updates between those two calls.
 */
package com.calvevia.baselib.scene.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvevia.baselib.R;
import com.calvevia.baselib.act.BFragment;
import com.calvevia.baselib.utils.RandomUtils;
import com.calvevia.baselib.utils.ScreenUtils;
import com.prirato.strategy.base.router.Router;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LockScreenFragment extends BFragment {

    @BindView(R.id.lock_screen_bg)
    ImageView mLockScreenBg;

    @BindView(R.id.current_time)
    TextView mTimeTextView;

    @BindView(R.id.weekview)
    TextView mWeekTextView;

    /**
     * Static formatters shared by all instances. "H:mm" gives no leading zero on the hour, for
     * example 9:05 or 14:30, and the date pattern puts two spaces before the full weekday name.
     */
    private static SimpleDateFormat sTimeSdf = new SimpleDateFormat("H:mm");
    private static SimpleDateFormat sDateSdf = new SimpleDateFormat("yyyy-MM-dd  EEEE");

    @BindView(R.id.ad_container)
    ViewGroup adContainer;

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
     * Sets the time right away, then relies on ACTION_TIME_TICK, which arrives once a minute and
     * only reaches receivers registered in code. A registration failure is swallowed, leaving the
     * clock static.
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

    /**
     * Swallows the exception thrown when the receiver is not registered, for example after
     * registration in startTimeUpdate failed.
     */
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


    @Override
    protected int initLayout() {
        return R.layout.frag_lock_screen_layout;
    }

    @Override
    protected void initView(View view) {
        // Picks one of six background images: a random index from 1 to 6 inclusive is placed
        // between the fixed prefix and suffix.
        String url = LOCKSCREEN_BG_HEADER_URL + RandomUtils.randomInclusive(1, 6) + LOCKSCREEN_BG_END_URL;

        // Loads into a custom target rather than straight into the ImageView, so the image is only
        // set in onResourceReady below.
        Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.drawable.ic_lock_screen_bg)).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The download can finish after the host is gone; in that case the image is
                // dropped.
                if (isActivityDestroyed())
                    return;
                ViewGroup.LayoutParams params = mLockScreenBg.getLayoutParams();
                // Sizes the image to the screen height plus the status bar height, so it also
                // covers the area behind the status bar.
                params.height = ScreenUtils.getScreenHeight(getActivity()) + ScreenUtils.getStatusBarHeight(getActivity());
                params.width = ScreenUtils.getScreenWidth(getActivity());
                mLockScreenBg.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static final String LOCKSCREEN_BG_END_URL = ".png?alt=media";
    private static final String LOCKSCREEN_BG_HEADER_URL = "https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/lockscreen_bg%2Fic_lock_bg_";

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All the setup calls share one try, so an exception from one skips the ones after it;
        // updateTime still runs afterwards.
        try {
            loadAndShowAd();

            //添加顶部赚钱
            addTopEarnFragment();

            //添加步数模块
            addStepFragment();

            //添加Tab
            addEarnTabFragment();
        } catch (Exception e) {

        }

        updateTime();
    }


    private void loadAndShowAd() {

    }


    /**
     * Gets the fragment from the router by path and adds it to its container.
     * commitAllowingStateLoss lets the commit go ahead even after state has been saved, and the
     * other two add methods follow the same pattern.
     */
    private void addStepFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = (Fragment) Router.getInstance().build("/step/LockscreenStepFragment").navigation();
        ft.add(R.id.step_coin_layout, fragment);
        ft.commitAllowingStateLoss();
    }

    private void addEarnTabFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = (Fragment) Router.getInstance().build("/earnmoney/LockscreenEarnFragment").navigation();
        ft.add(R.id.earn_tab_layout, fragment);
        ft.commitAllowingStateLoss();
    }

    private void addTopEarnFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragment = (Fragment) Router.getInstance().build("/earnmoney/LockscreenTopEarnFragment").navigation();
        ft.add(R.id.top_earn_layout, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * True when there is no host activity or it is finishing or already destroyed.
     */
    private boolean isActivityDestroyed() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }
}
