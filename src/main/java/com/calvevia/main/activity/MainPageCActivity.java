/*
 * Hosts a three-page ViewPager of MainClearFragment, the report fragment and MyFragment, with
 * tab-switch interstitial scheduling on mHandler and a back key that tries an interstitial before
 * finishing. A page selection highlights the matching tab. When mSwitchTabShowAdBean is set and
 * open and the daily count in preferences is below its times, the selection also restarts a
 * delayed switchTabRunnable; a touch-down during that wait makes the run skip its show. Unlike
 * MainPageActivity, there is no AttributionManager check, no tab analytics and no intent-driven
 * tab jump.
 */
package com.calvevia.main.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.router.service.ICoinService;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.main.R;
import com.calvevia.main.fragment.MainClearFragment;
import com.calvevia.main.fragment.MyFragment;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.callback.EarnMoneyNavigator;
import com.prirato.strategy.base.config.FrequencyConfig;
import com.prirato.strategy.base.callback.NavigatorManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.navigation.FragmentFactory;
import com.prirato.strategy.base.router.Router;

import java.util.ArrayList;
import java.util.List;

public class MainPageCActivity extends BActivity implements EarnMoneyNavigator {

    @BindView(R.id.main_view_pager)
    ViewPager mainViewPager;

    @BindView(R.id.ad_test)
    Button adTestBtn;

    private final ArrayList<TextView> tabButtons = new ArrayList<>();
    /**
     * Tab-switch policy; while null, readyShowSwitchMixFullScreenFl schedules nothing.
     */
    private FrequencyConfig mSwitchTabShowAdBean;
    private boolean mFirstClickTab = true;
    /**
     * Pending-show flag, converted into mUserClick by updateSwitchTabState.
     */
    private boolean mOnPageSelected;
    private boolean mUserClick;

    private Handler mHandler = new Handler();

    private Runnable switchTabRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the pending flag first stops later touches from setting mUserClick; a touch
            // during the wait makes this run skip once.
            mOnPageSelected = false;
            if (mUserClick) {
                mUserClick = false;
                return;
            }
            // After a completed show the shared daily counter grows and a new ad is loaded; when
            // nothing is shown, a load is requested for next time.
            if (!AdManager.showInterstitialAd(MainPageCActivity.this, ApiKeys.getGroupThreeKey(), new AdCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    PrefsUtils.putInt("switch_tab_show_mix_ad_count", PrefsUtils.getInt("switch_tab_show_mix_ad_count", 0) + 1);
                    AdManager.loadInterstitialAd(MainPageCActivity.this, ApiKeys.getGroupThreeKey(), null);
                }
            })) {
                AdManager.loadInterstitialAd(MainPageCActivity.this, ApiKeys.getGroupThreeKey(), null);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_clean;
    }

    @Override
    protected void initview() {
        initPager();
        tryToLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed tab-switch show so the handler cannot run it after destroy.
        mHandler.removeCallbacks(switchTabRunnable);
    }

    private void tryToLogin() {
        ICoinService coinService = Router.getInstance().getService(ICoinService.class);
        if (null != coinService) {
            // Nothing happens when the router has no ICoinService.
            coinService.observeCoins(this, this);
        }
    }

    private void initAdTest() {
        adTestBtn.setVisibility(View.GONE);
    }

    @Override
    protected void initdata() {
        setSoftKeyboardListener(true);
        NavigatorManager.getInstance().setNavigator(this);
    }

    private void initPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainClearFragment());
        fragments.add(FragmentFactory.createReportFragment());
        fragments.add(new MyFragment());

        // A limit of 3 with three pages keeps all of them alive once created.
        mainViewPager.setOffscreenPageLimit(3);
        mainViewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments));

        tabButtons.clear();
        tabButtons.add(findViewById(R.id.main_tab_btn_1));
        tabButtons.add(findViewById(R.id.main_tab_btn_2));
        // The third page is driven by main_tab_btn_4; button i selects page i.
        tabButtons.add(findViewById(R.id.main_tab_btn_4));

        for (int i = 0; i < tabButtons.size(); i++) {
            int finalI = i;
            tabButtons.get(i).setOnClickListener(v -> {
                Tracker.onClick(v);
                mainViewPager.setCurrentItem(finalI, false);
            });
        }
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabButtons.size(); i++) {
                    tabButtons.get(i).setSelected(i == position);
                }
                readyShowSwitchMixFullScreenFl();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab 0 is highlighted directly, since re-selecting the current page may not fire
        // onPageSelected.
        tabButtons.get(0).setSelected(true);
        mainViewPager.setCurrentItem(0, false);
    }

    /**
     * Animated jumps, unlike tab clicks; the pager holds pages 0 to 2.
     */
    public void jumpHomeFragment() {
        mainViewPager.setCurrentItem(0);
    }

    public void jumpReportFragment() {
        mainViewPager.setCurrentItem(1);
    }

    @Override
    public void jumpEarnMoneyFragment() {
        mainViewPager.setCurrentItem(2);
    }

    public void jumpProfileFragment() {
        mainViewPager.setCurrentItem(2);
    }

    public void GoAdTestActivity(View view) {
    }

    private void readyShowSwitchMixFullScreenFl() {
        if (mSwitchTabShowAdBean != null && mSwitchTabShowAdBean.isOpen != 0) {
            int showAdTimes = PrefsUtils.getInt("switch_tab_show_mix_ad_count", 0);
            if (showAdTimes < mSwitchTabShowAdBean.times) {
                if (mFirstClickTab) {
                    mFirstClickTab = false;
                    AdManager.loadInterstitialAd(this, ApiKeys.getGroupThreeKey(),null);
                }
                mOnPageSelected = true;
                // Removing before posting restarts the wait on each switch, so rapid switches lead
                // to at most one show, delay ms after the last switch.
                mHandler.removeCallbacks(switchTabRunnable);
                mHandler.postDelayed(switchTabRunnable, mSwitchTabShowAdBean.delay);
            }
        }
    }

    /**
     * Called on every touch-down and before leaving via back; it only acts while a show is
     * pending.
     */
    private void updateSwitchTabState() {
        if (mOnPageSelected) {
            mUserClick = true;
            mOnPageSelected = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes this screen after the group-one interstitial completes, or at once if
            // none was shown; the key is consumed either way.
            if (!AdManager.showInterstitialAd(this, ApiKeys.getGroupOneKey(), new AdCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    updateSwitchTabState();
                    finish();
                }
            })) {
                updateSwitchTabState();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tab click's own touch-down comes before the show it triggers, so only later touches
        // cancel it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            updateSwitchTabState();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds the caller's list as-is; getCount decides how many pages exist.
     */
    private static class PageAdapter extends FragmentPagerAdapter {
        final List<Fragment> fragments;

        PageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
