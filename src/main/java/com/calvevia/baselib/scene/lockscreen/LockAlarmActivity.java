/*
 * Shows a full-screen lock screen page over the keyguard once the static gate showIfNeed allows
 * it. showIfNeed checks remote config, time since install, a stored show count and a minimum
 * interval, then records the launch time and starts this activity through NotifyUtil. Once
 * running, initview counts the show and builds a two-page ViewPager: the second page holds
 * LockScreenFragment, and the empty first page finishes the activity when swiped to. initdata sets
 * window flags so the page appears over the lock screen and keeps the screen on, and onDestroy
 * reports how long the page stayed up.
 */
package com.calvevia.baselib.scene.lockscreen;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.scene.autoboost.AutoBoostPolicy;
import com.calvevia.baselib.utils.InstallTimeUtils;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.NotifyUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.log.LogUtils;

public class LockAlarmActivity extends BActivity {


    /**
     * Created in initview before addViewPager, which hands it to the adapter as the page at index
     * 1.
     */
    private LockScreenFragment lockScreenFragment;

    /**
     * Set at the end of initview; onDestroy subtracts it from the current time to get the time on
     * screen.
     */
    private long mStartTime = 0;

    @Override
    protected int getLayoutId() {
        // No layout resource is used here; addViewPager sets the ViewPager itself as the content
        // view.
        return -1;
    }

    @Override
    protected void initview() {
        //设置当前触发次数
        int count = PrefsUtils.getIntFromString("lockscreen_daily_count", 0) + 1;
        // Stored as a string. showIfNeed reads the same key and refuses once it reaches
        // policy.dailyMaxCount, so every shown page counts toward that cap; with dailyMaxCount 3,
        // the fourth request is refused.
        PrefsUtils.putIntAsString("lockscreen_daily_count", count);
        NotifyUtil.moveToBackground(this);
        AnalyticsManager.getInstance().trackEvent("lock_screen_show");
        lockScreenFragment = new LockScreenFragment();
        addViewPager();
        // Goes through the override below, so an exception from the orientation request is logged
        // rather than thrown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected void initdata() {


        // On API 21 and later the window draws its own system-bar backgrounds so the navigation
        // bar can take a fixed color; older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(Color.parseColor("#9E9F9F"));
        } else {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        hideNavigationBar();
        // Lets the activity show above the keyguard and dismiss a non-secure keyguard, and keeps
        // the screen on while the page is visible.
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Hides the navigation and status bars. From KitKat on, IMMERSIVE_STICKY lets a swipe reveal
     * the bars briefly before they hide again, and the LAYOUT flags keep the content laid out as
     * if the bars were absent. Errors are logged, not rethrown.
     */
    private void hideNavigationBar() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        } catch (Exception | Error e) {
            LogUtils.errorWithThrowable("baselib", "error : " + e, e);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Milliseconds since initview, reported as whole seconds by integer division; for example,
        // 12500 ms is sent as "12".
        long stayTime = System.currentTimeMillis() - mStartTime;
        AnalyticsManager.getInstance().trackEntryPoint("lock_screen_remain_length",null,String.valueOf(stayTime/1000));
    }

    /**
     * Wraps the platform call so that an exception or error from setting the orientation is only
     * logged.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception | Error e) {
            LogUtils.error("baselib", "error : " + e);
        }
    }

    /**
     * Builds the pager, turns off edge fading and the overscroll glow, and starts on page 1 so the
     * lock content shows with the empty page 0 to its left. Any failure is caught and logged.
     */
    private void addViewPager() {
        try {
            ViewPager viewpager = createViewPager();
            viewpager.setFadingEdgeLength(0);
            viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            viewpager.setAdapter(new LockPagerAdapter(getSupportFragmentManager(), lockScreenFragment));
            viewpager.setCurrentItem(1);
            setContentView(viewpager);
        } catch (Exception | Error e) {
            LogUtils.error("baselib", "error : " + e);
        }
    }

    /**
     * Fixed two-page adapter: index 1 returns the fragment passed in, and index 0 returns a new
     * blank Fragment each time it is asked for.
     */
    private class LockPagerAdapter extends FragmentStatePagerAdapter {

        private Fragment lockFragment;

        public LockPagerAdapter(FragmentManager fm, Fragment fragment) {
            super(fm);
            this.lockFragment = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 1) {
                fragment = lockFragment;
            } else {
                fragment = new Fragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Gives the pager a view id, because the fragment adapter adds page fragments to the container
     * by its id. The page listener finishes the activity with no transition when page 0 is
     * selected, so swiping the lock content aside closes it. Returns null if setup fails.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private ViewPager createViewPager() {
        try {
            ViewPager viewPager = new ViewPager(this);
            viewPager.setId(getViewPagerId());
            ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        AnalyticsManager.getInstance().trackEvent("lock_screen_right_slide");
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

            };

            try {
                // A limit of 2 keeps both pages alive while off screen.
                viewPager.setOffscreenPageLimit(2);
            } catch (Exception | Error e) {
                LogUtils.error("baselib", "error : " + e);
            }

            // If addOnPageChangeListener fails, this falls back to the older
            // setOnPageChangeListener; if both fail, no pager is returned.
            try {
                viewPager.addOnPageChangeListener(listener);
            } catch (Exception | Error e) {
                try {
                    viewPager.setOnPageChangeListener(listener);
                } catch (Exception | Error e1) {
                    LogUtils.error("baselib", "error : " + e);
                    return null;
                }
            }

            return viewPager;
        } catch (Exception | Error e) {
            LogUtils.error("baselib", "error : " + e);
        }

        return null;
    }

    /**
     * Uses View.generateViewId on API 17 and later, otherwise a fixed id.
     */
    private int getViewPagerId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            return 0x01000001;
        }
    }

    /**
     * 返回 true 表示触发
     */
    public static boolean showIfNeed(Context context, int eventType, String sceneKey) {
        // Checks run in this order, and the first one that fails logs its reason and returns
        // false: the app must be in the background, eventType must be 2, the remote policy for
        // sceneKey must exist and be enabled, and the install-age, show-count and interval limits
        // must all pass.
        if (!BaseApplication.inBackground) {
            LogUtil.log("不触发场景化:步数提醒, 应用在前台状态!");
            return false;
        }

        if (eventType != 2) {
            LogUtil.log("不触发场景化:步数提醒, 非步数提醒触发场景!");
            return false;
        }
        AutoBoostPolicy policy = RemoteConfigManager.getInstance().getAutoBoostConfig(sceneKey);

        if (policy == null) {
            LogUtil.log("不触发场景化:锁屏, 场景化步数提醒 云配 = null");
            return false;
        }

        if (!policy.enabled) {
            LogUtil.log("不触发场景化:锁屏, policy.enable = false");
            return false;
        }

        //当前时间 - 安装时间
        long interval = System.currentTimeMillis() - InstallTimeUtils.getInstallTime();
        // activeDelay is in seconds; a value of 3600 means no launch until an hour after the
        // install time.
        if (interval < policy.activeDelay * 1000L) {
            LogUtil.log("不触发场景化:锁屏, 当前距安装时间间隔 = " + interval / 1000 + ", 配置的间隔 = " + policy.activeDelay);
            return false;
        }


        int count = PrefsUtils.getIntFromString("lockscreen_daily_count", 0);
        if (count >= policy.dailyMaxCount) {
            LogUtil.log("不触发场景化:锁屏, 当弹出次数 = " + count + ", 配置的一天最大次数 = " + policy.dailyMaxCount);
            return false;
        }


        // Defaults to 0 when the page was never shown, so the interval equals the full current
        // epoch time and the check passes.
        long lastTime = PrefsUtils.getLong("lockscreen_last_show_time",0);
        long lastTimeInterval = System.currentTimeMillis() - lastTime;
        // activeInterval is also in seconds and sets the minimum gap between launches, measured
        // from the time doLaunch stores.
        if (lastTimeInterval < policy.activeInterval * 1000L) {
            LogUtil.log("不触发场景化:锁屏, 距上次触发间隔时间 = " + lastTimeInterval / 1000 + ", 配置的最小时间间隔 = " + policy.activeInterval);
            return false;
        }

        //触发场景化
        doLaunch(context);
        return true;
    }


    /**
     * 触发场景化
     *
     */
    private static void doLaunch(Context context) {
        // Written before the activity is started, so the interval check counts from the launch
        // request rather than from when the page appears.
        PrefsUtils.putLong("lockscreen_last_show_time", System.currentTimeMillis()); //更新最新触发时间
        NotifyUtil.launchNotifyActivity(context, LockAlarmActivity.class, "notify_type_lock");
    }
}
