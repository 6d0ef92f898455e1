/*
 * Hosts a four-page ViewPager (home, report, earn-money, profile) that is driven by tab buttons,
 * intent extras and the jump methods. Unless AttributionManager reports organic, it may show an
 * interstitial a configured delay after a page change. Each page selection updates tab highlights,
 * may schedule switchTabRunnable on mHandler under a daily cap counted in preferences, and logs a
 * tab event. A touch-down or the exit back press during the wait sets mUserClick, so the runnable
 * skips that one show. Pressing back twice within one second goes to the home screen.
 */
package com.calvevia.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.router.service.ICoinService;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.main.R;
import com.calvevia.main.fragment.MainFragment;
import com.calvevia.main.fragment.MyFragment;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.callback.EarnMoneyNavigator;
import com.prirato.strategy.base.config.FrequencyConfig;
import com.prirato.strategy.base.callback.NavigatorManager;
import com.prirato.strategy.base.config.RemoteConfig;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.navigation.FragmentFactory;
import com.prirato.strategy.base.router.Router;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainPageActivity extends BActivity implements EarnMoneyNavigator {

    @BindView(R.id.main_view_pager)
    ViewPager mainViewPager;

    @BindView(R.id.ad_test)
    Button adTestBtn;

    private final ArrayList<TextView> tabButtons = new ArrayList<>();
    /**
     * Remote tab-switch policy read in initdata: a nonzero isOpen enables shows, times caps shows
     * per day and delay is the wait in ms before one; while null, no show is scheduled.
     */
    private FrequencyConfig mSwitchTabShowAdBean;
    /**
     * Makes only the first qualifying tab change request a preload; later loads come from
     * switchTabRunnable.
     */
    private boolean mFirstClickTab = true;
    /**
     * True from scheduling a show until it runs or is cancelled; updateSwitchTabState turns it
     * into mUserClick.
     */
    private boolean mOnPageSelected;
    private boolean mUserClick;

    private Handler mHandler = new Handler();

    private Runnable switchTabRunnable = new Runnable() {
        @Override
        public void run() {
            // Organic status is checked again when the delayed show runs, not only when it was
            // scheduled.
            if (AttributionManager.isOrganic()) {
                LogUtil.log("自然量禁用tab切换");
                return;
            }
            // Clearing the pending flag first means touches from now on no longer set mUserClick;
            // a touch during the wait makes this run skip its show once.
            mOnPageSelected = false;
            if (mUserClick) {
                mUserClick = false;
                return;
            }
            // A false return means nothing was shown, so a load is requested for the next switch.
            // The daily counter grows only in onComplete, so with times 3 and a count of 2,
            // exactly one more show is allowed today.
            if (!AdManager.showInterstitialAd(MainPageActivity.this, ApiKeys.getGroupThreeKey(), new AdCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    PrefsUtils.putInt("switch_tab_show_mix_ad_count", PrefsUtils.getInt("switch_tab_show_mix_ad_count", 0) + 1);
                    AdManager.loadInterstitialAd(MainPageActivity.this, ApiKeys.getGroupThreeKey(), null);
                }
            })) {
                AdManager.loadInterstitialAd(MainPageActivity.this, ApiKeys.getGroupThreeKey(), null);
            }
        }
    };
    /**
     * Time of the last back press that only showed the exit toast; because it starts at 0, the
     * first press always just toasts.
     */
    private long exitReqTimeMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("");
        // Applies a tab named by the launching intent; the jump returns early while the pager
        // field is not yet bound.
        doJumpTabIfFromOneSignal(getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initview() {
        initPager();
        tryToLogin(this, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log("");
        doJumpTabIfFromOneSignal(intent);
    }

    /**
     * Maps main_tab_key to pages 0 to 2 without animation; a missing or unknown key, or one naming
     * the current page, leaves the pager alone. A real change fires onPageSelected, so it may
     * schedule a show and logs a tab event just like a click.
     */
    private void doJumpTabIfFromOneSignal(Intent intent) {
        if (mainViewPager == null) {
            return;
        }
        String mainTabKey = intent.getStringExtra("main_tab_key");
        LogUtil.log("main_tab_key = " + mainTabKey);
        if ("maintab_main".equals(mainTabKey)
                && mainViewPager.getCurrentItem() != 0) {
            mainViewPager.setCurrentItem(0, false);
        } else if ("maintab_report".equals(mainTabKey)
                && mainViewPager.getCurrentItem() != 1) {
            mainViewPager.setCurrentItem(1, false);
        } else if ("maintab_task".equals(mainTabKey)
                && mainViewPager.getCurrentItem() != 2) {
            mainViewPager.setCurrentItem(2, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A tab-switch show still pending would run on the destroyed activity.
        mHandler.removeCallbacks(switchTabRunnable);
        // Undoes the setNavigator(this) call made in initdata.
        NavigatorManager.getInstance().clear();
    }

    /**
     * Static so other screens can pass their own activity and owner; nothing happens when the
     * router has no ICoinService.
     */
    public static void tryToLogin(Activity activity, ViewModelStoreOwner owner) {
        ICoinService coinService = Router.getInstance().getService(ICoinService.class);
        if (null != coinService) {
            coinService.observeCoins(activity, owner);
        }
    }

    private void initAdTest() {
        adTestBtn.setVisibility(View.GONE);
    }

    @Override
    protected void initdata() {
        setSoftKeyboardListener(true);
        NavigatorManager.getInstance().setNavigator(this);
        // Until this runs mSwitchTabShowAdBean is null, so page changes before it schedule no
        // show.
        initSwitchTabShowAdInfo();
    }

    private void initPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(FragmentFactory.createReportFragment());
        fragments.add(FragmentFactory.createEarnMoneyFragment());
        fragments.add(new MyFragment());

        // A limit of 4 with four pages keeps every page alive once it has been created.
        mainViewPager.setOffscreenPageLimit(4);
        mainViewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments));

        tabButtons.clear();
        tabButtons.add(findViewById(R.id.main_tab_btn_1));
        tabButtons.add(findViewById(R.id.main_tab_btn_2));
        tabButtons.add(findViewById(R.id.main_tab_btn_3));
        tabButtons.add(findViewById(R.id.main_tab_btn_4));

        // Button i selects page i, so tabButtons must stay in fragment order; clicks jump without
        // animation.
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
                reportEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LogUtil.log("默认选中第一个tab");
        // Tab 0 is highlighted directly because selecting the page the pager already shows may not
        // fire onPageSelected.
        tabButtons.get(0).setSelected(true);
        mainViewPager.setCurrentItem(0, false);
    }

    /**
     * Positions follow the fragment order in initPager; any other position sends nothing.
     */
    private void reportEvent(int position) {
        switch (position) {
            case 0:
                AnalyticsManager.getInstance().trackEvent("app_home_tab_show");
                break;
            case 1:
                AnalyticsManager.getInstance().trackEvent("report_tab_show");
                break;
            case 2:
                AnalyticsManager.getInstance().trackEvent("earning_tab_show");
                break;
            case 3:
                AnalyticsManager.getInstance().trackEvent("profile_tab_show");
                break;
            default:
                break;
        }
    }

    /**
     * Animated jumps, unlike tab clicks; each fires onPageSelected if the page changes.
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
        mainViewPager.setCurrentItem(3);
    }

    public void GoAdTestActivity(View view) {
    }

    /**
     * Holds the caller's list; FragmentPagerAdapter calls getItem only for positions its fragment
     * manager has no fragment for yet.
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

    private void initSwitchTabShowAdInfo() {
        //跳转tab弹插屏相关
        initSwitchTabSpData();
        mSwitchTabShowAdBean = RemoteConfig.getInstance().getSwitchTabPolicy();
    }

    /**
     * Resets the show counter once per day: when the stored date is missing or differs from
     * today's, today's date is stored and the count is set to 0.
     */
    private void initSwitchTabSpData() {
        String spStartDate = PrefsUtils.getString("switch_tab_show_mix_ad_date", "");
        if (spStartDate.equals(TimeUtil.formatNow(TimeUtil.dateFormat))) {
            return;
        }
        PrefsUtils.putString("switch_tab_show_mix_ad_date", TimeUtil.formatNow(TimeUtil.dateFormat));
        PrefsUtils.putInt("switch_tab_show_mix_ad_count", 0);
    }

    private void readyShowSwitchMixFullScreenFl() {
        if (AttributionManager.isOrganic()) {
            LogUtil.log("自然量禁用tab切换");
            return;
        }
        // Schedules only when the policy is open and today's count is below times.
        if (mSwitchTabShowAdBean != null && mSwitchTabShowAdBean.isOpen != 0) {
            int showAdTimes = PrefsUtils.getInt("switch_tab_show_mix_ad_count", 0);
            if (showAdTimes < mSwitchTabShowAdBean.times) {
                if (mFirstClickTab) {
                    mFirstClickTab = false;
                    AdManager.loadInterstitialAd(this, ApiKeys.getGroupThreeKey(),null);
                }
                mOnPageSelected = true;
                // Removing before posting restarts the wait on every switch: with a delay of 3000,
                // switches at 0 s and 1 s give one show near 4 s.
                mHandler.removeCallbacks(switchTabRunnable);
                mHandler.postDelayed(switchTabRunnable, mSwitchTabShowAdBean.delay);
            }
        }
    }


    /**
     * Turns a pending show into a skipped one; called on any touch-down and on the exit back
     * press.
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
            final long currentTimeMillis = System.currentTimeMillis();
            // For example, presses at 10.0 s and 10.6 s leave for home; presses at 10.0 s and 11.5
            // s toast twice, and the second press restarts the window.
            if (currentTimeMillis - exitReqTimeMillis > 1000) {
                exitReqTimeMillis = currentTimeMillis;
                ToastUtils.showShortToast("再按一次退出");
                return true;
            } else {
                updateSwitchTabState();
                // Sends the user to the home screen instead of finishing, so this activity stays
                // in its task; both branches consume the key.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                safedkStartActivity(this, intent);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN counts, once per gesture. A tab click's touch-down comes before its
        // page change schedules a show, so only later touches during the wait cancel it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            updateSwitchTabState();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Starts nothing when intent is null.
     */
    public static void safedkStartActivity(MainPageActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/calvevia/main/activity/MainPageActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
