/*
 * Runs a daily-limited scratch card: a six-cell picture grid sits under a ScratchView, and
 * finishing a scratch highlights the winning cells and hands the reward flow to ActManager. The
 * day's usage count is kept in preferences under "sp_scratch_used_times". resetSpData zeroes that
 * count whenever the stored date differs from today, and getAllCount supplies the limit. initdata
 * calls initView, which sets up views and listeners, and then initData, which builds the card and
 * the prize table. Each shown reward increments the count and rebuilds the card, the amount and
 * the table, and onResume refreshes the coin balance.
 */
package com.calvevia.reward.activity;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.reward.R;
import com.calvevia.reward.manager.ActManager;
import com.calvevia.reward.manager.RewardConfigManager;
import com.calvevia.reward.scratch.LightGridAdapter;
import com.calvevia.reward.scratch.ScratchGridAdapter;
import com.calvevia.reward.scratch.ScratchView;
import com.calvevia.reward.scratch.ScratchWinDescAdapter;
import com.calvevia.reward.scratch.WinDescData;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.user.UserInfoStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GKActivity extends BActivity {
    @BindView(R.id.gridView)
    GridView mGridView;
    @BindView(R.id.light_gridView)
    GridView lightGridView;
    @BindView(R.id.top_scratch_view)
    ScratchView mScratchTopView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.total_gold_icon_tv)
    TextView currCoinTv;
    @BindView(R.id.scratch_card_award_tv)
    TextView awardInfoTv;
    @BindView(R.id.win_sign_iv)
    ImageView winSignIv;
    @BindView(R.id.less_card)
    TextView lessCardTv;
    @BindView(R.id.win_desc_recycleview)
    RecyclerView winDescRecycleView;
    @BindViews({R.id.ad_container, R.id.center_ad_container})
    ViewGroup[] adGroups;

    /**
     * Picked at random from mCashes by initCurrCoinInfo; it fills the award text and, divided by
     * 10000, the red packet row.
     */
    private int mCash;
    /**
     * Drawable id of the winning picture, chosen in setCardData; it is reused for the table rows
     * and for locating the winning cells.
     */
    private int mPrizePic;
    /**
     * Set on the first scratch start so that preloadAd runs once per activity instance; nothing
     * here sets it back to false.
     */
    private boolean mStartScratch;
    /**
     * Read by needShowCloseInterstitial and cleared once a reward dialog has been shown.
     */
    private boolean isNeedShowBackIns = true;

    /**
     * With one entry each, these arrays make the random picks in setCardData always return that
     * entry.
     */
    private final int[] smallPicArray = {R.drawable.smile_clolor_no};
    private final int[] smallThemeArray = {R.drawable.smile_clolor};

    /**
     * The six drawable ids shown in the grid cells; rebuilt and shuffled for each card.
     */
    private final List<Integer> mItemBitmaps = new ArrayList<>();
    /**
     * One highlight overlay per grid cell, six in all, for lightAdapter.
     */
    private final List<Integer> lightBitmapList = new ArrayList<>();
    private int[] mCashes = {50000, 40000, 30000, 20000, 10000};

    private LightGridAdapter lightAdapter;
    final List<WinDescData.WinDescItem> dataList = new ArrayList<>();
    private ScratchWinDescAdapter scratchWinDescAdapter;
    private List<Integer> adLayouts = new ArrayList<>();
    /**
     * Passed to handleAwardClick: it is set after a skipped reward and cleared after a shown one,
     * so the next call reflects how the last one ended.
     */
    private boolean isNeedForceSmall = false;
    /**
     * Positions in mItemBitmaps that hold mPrizePic; lightAdapter.highlight receives them when a
     * scratch completes.
     */
    final List<Integer> prizeImgIndex = new ArrayList<>();

    /**
     * resetSpData runs before initCurrCoinInfo so the "used/total" text shows today's count rather
     * than a stale one from an earlier day.
     */
    private void initView() {
        AnalyticsManager.getInstance().trackEvent("scratch_card_show");
        resetSpData();
        initCurrCoinInfo();
        slideConflict();
        initScratchView();
        initRecycleView();
        showAd();
    }

    /**
     * Attaches the adapter over dataList, which stays empty until setWinDescData fills it.
     */
    private void initRecycleView() {
        scratchWinDescAdapter = new ScratchWinDescAdapter(this, dataList);
        winDescRecycleView.setAdapter(scratchWinDescAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        winDescRecycleView.setLayoutManager(layoutManager);
    }

    /**
     * Builds 14 rows: a type 3 title, six type 0 prize rows, a type 4 subtitle, one type 1 red
     * packet row and five type 2 box rows.
     */
    private void setWinDescData() {
        dataList.clear();
        WinDescData.WinDescItem title = new WinDescData.WinDescItem();
        title.itemType = 3;
        dataList.add(title);

        // one entry per number of matching prize pictures, from 6 down to 1
        for (int i = 1; i < 7; i++) {
            WinDescData.WinDescItem prizeRow = new WinDescData.WinDescItem();
            prizeRow.iconRes = mPrizePic;
            prizeRow.itemType = 0;
            prizeRow.matchCount = 7 - i;
            dataList.add(prizeRow);
        }

        WinDescData.WinDescItem subTitle = new WinDescData.WinDescItem();
        subTitle.itemType = 4;
        dataList.add(subTitle);
        WinDescData.WinDescItem redPacketRow = new WinDescData.WinDescItem();
        redPacketRow.itemType = 1;
        redPacketRow.iconRes = R.drawable.ic_scratch_red_packet;
        // Integer division: 40000 gives 4. Every value in mCashes is a multiple of 10000, so
        // nothing is lost.
        redPacketRow.rewardValue = mCash / 10000;
        dataList.add(redPacketRow);

        // Box rows get matchCount 7 - i, so i = 1..5 gives 6 down to 2.
        for (int i = 1; i < 6; i++) {
            WinDescData.WinDescItem boxRow = new WinDescData.WinDescItem();
            boxRow.itemType = 2;
            boxRow.matchCount = 7 - i;
            boxRow.iconRes = R.drawable.ic_box1;
            dataList.add(boxRow);
        }

        // Setting the adapter again and notifying makes the list redraw all rows after the clear
        // and refill.
        winDescRecycleView.setAdapter(scratchWinDescAdapter);
        scratchWinDescAdapter.notifyDataSetChanged();
    }

    /**
     * setCardData must run first, because the table rows copy mPrizePic, which it chooses.
     */
    private void initData() {
        setCardData();
        setWinDescData();
    }

    private void preloadAd() {
        ActManager.preloadOpenRvAd(this, "CONFIG_TYPE_SCRATCH");
    }

    /**
     * Shows the count as, for example, "3/10" and draws a new reward amount; it runs again after
     * each shown reward.
     */
    private void initCurrCoinInfo() {
        int count = PrefsUtils.getInt("sp_scratch_used_times", 0);
        lessCardTv.setText(count + "/" + getAllCount());

        Random random = new Random();
        int i = random.nextInt(mCashes.length);
        mCash = mCashes[i];
        String getPointsStr = String.format(getString(R.string.get_5000_points), mCash);
        // The formatted resource string is parsed as HTML, so markup in it is rendered in the
        // TextView.
        awardInfoTv.setText(Html.fromHtml(getPointsStr));
    }

    private void initScratchView() {
        mScratchTopView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onScratchStart(int nowPercent) {
                if (!mStartScratch) {
                    mStartScratch = true;
                    preloadAd();
                }
            }

            @Override
            public void onScratchComplete(View view) {
                // Resetting here first means a card finished after the date changes is checked
                // against a fresh count. At the limit, the cover is restored and only a toast is
                // shown, with no reward.
                resetSpData();
                int usedScratchCount = PrefsUtils.getInt("sp_scratch_used_times", 0);
                if (usedScratchCount >= getAllCount()) {
                    if (mScratchTopView != null) {
                        mScratchTopView.reset();
                    }
                    ToastUtils.showShortToast(getString(R.string.count_used_up));
                } else {

                    lightAdapter.highlight(prizeImgIndex);

                    resetSpData();
                    dealScratchResult();
                }
            }
        });

        // Configures the cover image, the eraser size and the erase percentage threshold that the
        // view uses before reporting completion.
        mScratchTopView.setWatermark(R.drawable.scratch_top_bg);
        mScratchTopView.setEraserSize(200);
        mScratchTopView.setMaxPercent(65);
    }

    /**
     * Looks up the award parts for the current usage count and returns the first one; the returned
     * array must have at least one element. setCardData treats "1" and "2" as wins, and any other
     * value gives a card with no prize pictures.
     */
    private String getWinNum() {
        int usedScratchCount = PrefsUtils.getInt("sp_scratch_used_times", 0);
        String[] part = ActManager.getAwardParts("CONFIG_TYPE_SCRATCH", usedScratchCount);
        return part[0];
    }

    /**
     * Passes today's usage count to ActManager. onShow counts the play and rebuilds the card,
     * onSkip records the skip for the next call, and onDismiss restores the cover so the next card
     * can be scratched.
     */
    private void dealScratchResult() {
        int usedScratchCount = PrefsUtils.getInt("sp_scratch_used_times", 0);
        ActManager.handleAwardClick(GKActivity.this, "CONFIG_TYPE_SCRATCH",
                usedScratchCount, "AWARD_DIALOG_OPEN", new ActManager.RewardCallback() {
                    @Override
                    public void onShow() {
                        addScratchCount();
                        isNeedForceSmall = false;
                        isNeedShowBackIns = false;
                    }

                    @Override
                    public void onSkip() {
                        super.onSkip();
                        isNeedForceSmall = true;
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        if (mScratchTopView != null) {
                            mScratchTopView.reset();
                        }
                    }

                }, isNeedForceSmall);
    }

    /**
     * Chooses the prize picture, puts 0 to 5 copies of it into the list according to getWinNum,
     * and pads the list to six cells. For example, "2" with rand = 4 gives four prize cells and
     * two non-prize cells.
     */
    private void setCardData() {
        Random random = new Random();
        int i = random.nextInt(smallThemeArray.length);
        mPrizePic = smallThemeArray[i];
        winSignIv.setImageResource(mPrizePic);

        mItemBitmaps.clear();
        String winNum = getWinNum();
        // "1": one or two prize pictures, "2": three to five prize pictures
        if ("1".equals(winNum)) {
            // nextInt(2) + 1 is 1 or 2, so one prize picture, or two when rand is 2.
            int rand = random.nextInt(2) + 1;
            mItemBitmaps.add(mPrizePic);
            if (rand != 1) {
                mItemBitmaps.add(mPrizePic);
            }
        } else if ("2".equals(winNum)) {
            // nextInt(3) + 3 is 3, 4 or 5, matching the three branches below.
            int rand = random.nextInt(3) + 3;
            if (rand == 3) {
                mItemBitmaps.add(mPrizePic);
                mItemBitmaps.add(mPrizePic);
                mItemBitmaps.add(mPrizePic);
            } else if (rand == 4) {
                mItemBitmaps.add(mPrizePic);
                mItemBitmaps.add(mPrizePic);
                mItemBitmaps.add(mPrizePic);
                mItemBitmaps.add(mPrizePic);
            } else if (rand == 5) {
                mItemBitmaps.add(mPrizePic);
                mItemBitmaps.add(mPrizePic);
                mItemBitmaps.add(mPrizePic);
                mItemBitmaps.add(mPrizePic);
                mItemBitmaps.add(mPrizePic);
            }
        }
        // fill the remaining cells with non-prize pictures
        while (mItemBitmaps.size() < 6) {
            int smallRandom = random.nextInt(smallPicArray.length);
            int smallPic = smallPicArray[smallRandom];
            mItemBitmaps.add(smallPic);
        }

        ScratchGridAdapter gridAdapter = new ScratchGridAdapter(this, mItemBitmaps);
        mGridView.setAdapter(gridAdapter);

        // A new light adapter with fresh overlays is made for each card, so a highlight from the
        // previous card does not remain.
        lightBitmapList.clear();
        for (int j = 0; j < 6; j++) {
            lightBitmapList.add(R.drawable.light_small);
        }
        lightAdapter = new LightGridAdapter(this, lightBitmapList);
        lightGridView.setAdapter(lightAdapter);

        Collections.shuffle(mItemBitmaps);
        // The indices are computed after the shuffle, so they match the shuffled order in
        // mItemBitmaps.
        getPrizeImgIndex(mPrizePic);
    }

    /**
     * The Integer elements are unboxed for the == comparison. For example, [n, P, n, P, P, n] with
     * prizeImg P gives [1, 3, 4].
     */
    private void getPrizeImgIndex(int prizeImg) {
        prizeImgIndex.clear();
        for (int j = 0; j < mItemBitmaps.size(); j++) {
            if (mItemBitmaps.get(j) == prizeImg) {
                prizeImgIndex.add(j);
            }
        }
    }

    /**
     * Compares the stored date with today's formatted date. Only when they differ does it store
     * today and zero the usage count, so repeated calls on the same day change nothing.
     */
    private void resetSpData() {
        String previousDay = PrefsUtils.getString("sp_scratch_date", "");
        if (previousDay.equals(TimeUtil.formatNow(TimeUtil.dateFormat))) {
            return;
        }
        PrefsUtils.putString("sp_scratch_date", TimeUtil.formatNow(TimeUtil.dateFormat));
        PrefsUtils.putInt("sp_scratch_used_times", 0);
    }

    /**
     * Increments and stores the daily count. The 10 event fires on every play from the tenth on,
     * while the 5 event fires only when the count is exactly 5. It then redraws the amount, the
     * card and the table for the next round.
     */
    private void addScratchCount() {
        int currScratchCount = PrefsUtils.getInt("sp_scratch_used_times", 0);
        int modifyScratchCount = currScratchCount + 1;
        PrefsUtils.putInt("sp_scratch_used_times", modifyScratchCount);
        if (modifyScratchCount >= 10) {
            AnalyticsManager.getInstance().trackAppsFlyerEvent("scratch_count_10");
        }
        if (modifyScratchCount == 5) {
            AnalyticsManager.getInstance().trackAppsFlyerEvent("scratch_count_5");
        }
        initCurrCoinInfo();
        setCardData();
        setWinDescData();
        set0_3BenefitStatus();
        // Sends the count from before the increment, for example 4 when the new value is 5.
        AnalyticsManager.getInstance().trackEntryPoint("scratch_card_count", null, currScratchCount + "");
    }

    private void set0_3BenefitStatus() {
        PrefsUtils.putBoolean("_0.3_step_part_1", true);
    }

    /**
     * While a finger is on the scratch view, the scroll view is asked not to intercept, so drags
     * erase instead of scrolling; ACTION_UP gives the touch back to it. Returning false leaves the
     * event to the ScratchView itself.
     */
    private void slideConflict() {
        mScratchTopView.setOnTouchListener((view, motionEvent) -> {
            if (scrollView == null) {
                return false;
            } else {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * The daily play limit, taken from the reward config.
     */
    private int getAllCount() {
        return RewardConfigManager.getBonusBase();
    }

    private void showAd() {
    }

    /**
     * Organic attribution never gets the closing interstitial; otherwise it is shown only until a
     * reward dialog has appeared.
     */
    @Override
    protected boolean needShowCloseInterstitial() {
        if (AttributionManager.isOrganic()) {
            return false;
        }
        return isNeedShowBackIns;
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected void initview() {

    }

    /**
     * initView must come first: it creates scratchWinDescAdapter, which setWinDescData uses.
     */
    @Override
    protected void initdata() {
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scratch_card_layout;
    }

    /**
     * The coin balance can change while this screen is in the background, so it is read again on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCurCoin();
    }

    private void refreshCurCoin() {
        if (this.currCoinTv != null) {
            int curCoin = UserInfoStore.getCoin();
            this.currCoinTv.setText(curCoin + "");
        }
    }
}
