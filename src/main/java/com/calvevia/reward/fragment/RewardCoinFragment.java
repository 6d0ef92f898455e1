/*
 * Drives the earn tab. The coin balance and its cash value come from SingletonLiveData, and
 * LazadaLiveData shows or hides the goLazada card. A seven-cell Sunday-to-Saturday check-in row is
 * painted from the recent Sign list, and participant counts and reward labels are refreshed on
 * each resume. The view fields are filled by RewardCoinFragment_ViewBinding, so code touching them
 * assumes the view is bound. Click handlers log an analytics event, then open a game activity, the
 * rule dialog or the withdraw flow.
 */
package com.calvevia.reward.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.calvevia.baselib.act.BFragment;
import com.calvevia.baselib.db.Sign;
import com.calvevia.baselib.livedata.LazadaLiveData;
import com.calvevia.baselib.livedata.SingletonLiveData;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.NumberFormatUtil;
import com.calvevia.baselib.utils.ScreenUtils;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.baselib.view.ClickAbleImageView;
import com.calvevia.reward.R;
import com.calvevia.reward.activity.CashActivity;
import com.calvevia.reward.activity.GKActivity;
import com.calvevia.reward.activity.ZPActivity;
import com.calvevia.reward.dialog.EarnRuleDialog;
import com.calvevia.reward.helper.countries.CountryConfig;
import com.calvevia.reward.manager.RewardConfigManager;
import com.calvevia.reward.sign.CheckInResultDialog;
import com.calvevia.reward.sign.SignDialog;
import com.calvevia.reward.tigermachine.activity.TMDActivity;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.helper.CountryHelper;
import com.prirato.strategy.base.helper.ParticipantCounter;
import com.prirato.strategy.base.model.DataBean;
import com.prirato.strategy.base.withdraw.WithdrawManager;

import java.util.HashMap;
import java.util.List;

public class RewardCoinFragment extends BFragment {
    @BindView(R.id.point)
    TextView pointTV;
    @BindView(R.id.point_convert)
    TextView pointConvertTV;
    @BindView(R.id.coins_value)
    TextView coinsValueTV;
    @BindView(R.id.rmb_unit)
    TextView rmbUnitTV;
    @BindView(R.id.step_competition_count)
    TextView stepCompetitionPerson;
    @BindView(R.id.spinner_count)
    TextView luckyWheelPerson;
    @BindView(R.id.scratch_count)
    TextView scratchPerson;
    @BindView(R.id.lazada_count)
    TextView lazadaPerson;
    @BindView(R.id.step_competition_reward)
    TextView stepReward;
    @BindView(R.id.spinner_reward)
    TextView spinnerReward;
    @BindView(R.id.scratch_reward)
    TextView scratchReward;
    @BindView(R.id.ad_container)
    ViewGroup adContainer;
    @BindView(R.id.card_withdraw)
    ClickAbleImageView clickAbleImageView;
    @BindView(R.id.cl_normal)
    ConstraintLayout clNormal;
    @BindView(R.id.go_lazada)
    ConstraintLayout goLazada;
    @BindView(R.id.lazada_reward)
    TextView lazadaReward;

    /**
     * The four arrays are parallel and indexed Sunday 0 to Saturday 6. updateSignView uses one
     * index for all of them, so each must keep seven entries in this order.
     */
    @BindViews({R.id.ll_signed_sun, R.id.ll_signed_mon, R.id.ll_signed_tue, R.id.ll_signed_wed,
            R.id.ll_signed_thu, R.id.ll_signed_fri, R.id.ll_signed_sat})
    LinearLayout[] llSignedCovers;
    @BindViews({R.id.ll_sun, R.id.ll_mon, R.id.ll_tue, R.id.ll_wed, R.id.ll_thu, R.id.ll_fri, R.id.ll_sat})
    LinearLayoutCompat[] llSigns;
    @BindViews({R.id.tv_coin_sun, R.id.tv_coin_mon, R.id.tv_coin_tue, R.id.tv_coin_wed, R.id.tv_coin_thu,
            R.id.tv_coin_fri, R.id.tv_coin_sat})
    TextView[] tvSigns;
    @BindViews({R.id.tv_week_sun, R.id.tv_week_mon, R.id.tv_week_tue, R.id.tv_week_wed, R.id.tv_week_thu,
            R.id.tv_week_fri, R.id.tv_week_sat})
    TextView[] tvWeekSigns;


    @Override
    protected int initLayout() {
        return R.layout.earn_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootView.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        // Observed with the fragment itself as owner, and a null emission leaves the previous
        // texts. Example: a count of 1200 puts "1200" in pointTV, and "=" plus CountryConfig's
        // conversion of 1200 coins for the user's country in pointConvertTV.
        SingletonLiveData.getInstance().observe(this, new Observer<DataBean>() {
            public void onChanged(DataBean dataBean) {
              if(dataBean == null)return;
              int val = dataBean.getCount();
              String country = UserInfoStore.getCountryCode();
              final String cash = CountryConfig.forCountry(country).convertCoinsToCurrency(val);
              pointTV.setText("" + val);
              pointConvertTV.setText("="+cash);
              // coinsValueTV shows the country's unit ratio formatted as coins, not the balance,
              // so it stays the same when the count changes.
              coinsValueTV.setText("" + CountryHelper.formatCoins(country, CountryHelper.getUnitRatio(country)));
              rmbUnitTV.setText(CountryHelper.getCurrencyUnit(country));
          }
        });

        // Each emission either shows the card and replaces its click listener, or hides it. The
        // title is only rewritten when getName() is non-empty, so a null or empty value keeps the
        // previous text.
        LazadaLiveData.getInstance().observe(this,(result) -> {
           if(result == null)return;
            LogUtil.log("Lazada RewardCoinFragment canShowLazada ="+result.getEnabled()+" lazadaReward ="+result.getName());
           if (result.getEnabled()) {
                goLazada.setVisibility(View.VISIBLE);
                if (result.getName() != null && !result.getName().isEmpty()) {
                    lazadaReward.setText(getString(R.string.lazada_title, result.getName()));
                }
                goLazada.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final HashMap<String, String> params = new HashMap<>();
                        params.put("type", "RewardCoin");
                        AnalyticsManager.getInstance().trackEventWithParams("lazada_task_click", params);
                        WithdrawManager.getInstance().showLazadaScene(requireActivity());
                    }
                });
            }else {
                goLazada.setVisibility(View.GONE);
            }
        });

        clickAbleImageView.setVisibility(View.VISIBLE);
        clickAbleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), CashActivity.class));
            }
        });

        // Tied to the view lifecycle owner, so the row is repainted only while the view exists.
        // Each new list repaints all seven cells.
        SignDialog.getRecentSigns(getActivity()).observe(getViewLifecycleOwner(), new Observer<List<Sign>>() {
            @Override
            public void onChanged(List<Sign> signs) {
                onSignsChanged(signs);
            }

            public void onSignsChanged(List<Sign> signs) {
                updateSignView(signs);
            }
        });
    }

    /**
     * Splits the week at today's index. Earlier cells are greyed and show a cover when a Sign
     * exists for that date. Today's cell is highlighted only while unsigned; once signed it takes
     * the past-cell branch and its cover follows the list. Later cells use the normal style.
     */
    private void updateSignView(List<Sign> signs) {
        LogUtil.log("更新签到信息 = " + signs.toString());
        long now = System.currentTimeMillis();
        int index = TimeUtil.getWeekdayIndex();
        // An index above 6 is treated as Sunday so the array reads stay in bounds.
        if (index > 6) {
            index = 0;
        }
        boolean hasSigned = SignDialog.isSignedToday();
        for (int i = 0; i < llSigns.length; i++) {
            if (i == index && !hasSigned) {
                llSigns[i].setBackgroundResource(R.drawable.earn_sign_item_bg_today);
                tvSigns[i].setTextColor(Color.parseColor("#FFFFFF"));
                tvWeekSigns[i].setTextColor(Color.parseColor("#80FFFFFF"));
                llSignedCovers[i].setVisibility(View.GONE);
            } else if (i <= index) {
                // A cell's date is found by stepping back whole days from now. Example: index 3
                // and i 1 give now minus 2 × 86,400,000 ms, and the 1000L makes the product a
                // long.
                boolean isSigned = isSigned(signs, now - (index - i) * 24 * 60 * 60 * 1000L);
                llSignedCovers[i].setVisibility(isSigned ? View.VISIBLE : View.GONE);
                llSigns[i].setBackgroundResource(R.drawable.earn_sign_item_bg_disable);
                tvSigns[i].setTextColor(Color.parseColor("#BBBBBB"));
                tvWeekSigns[i].setTextColor(Color.parseColor("#80BBBBBB"));
            } else {
                llSignedCovers[i].setVisibility(View.GONE);
                llSigns[i].setBackgroundResource(R.drawable.earn_sign_item_bg_normal);
                tvSigns[i].setTextColor(getResources().getColor(R.color.colorAccent));
                tvWeekSigns[i].setTextColor(getResources().getColor(R.color.colorAccent_half));
            }
            // Every cell shows the same count from RewardConfigManager, not a per-day amount.
            tvSigns[i].setText("" + RewardConfigManager.getTimesCount());
        }
        // Only today's cell gets a listener, and it re-checks isSignedToday at click time. A
        // check-in made after the last repaint therefore opens the result dialog rather than the
        // sign dialog.
        llSigns[index].setOnClickListener(v -> {
            if (!SignDialog.isSignedToday()) {
                new SignDialog(getActivity()).tryShow(getActivity(), true);
            } else {
                new CheckInResultDialog(getActivity()).showIfActivityAlive(getActivity());
            }
        });
    }

    /**
     * Formats the time into a Sign date string and compares it with each entry's date.
     * TextUtils.equals is null-tolerant, so a null date simply fails to match. A null or empty
     * list gives false.
     */
    private boolean isSigned(List<Sign> signs, long time) {
        if (signs != null && !signs.isEmpty()) {
            for (Sign sign : signs) {
                String checkDate = Sign.formatDate(time);
                if (TextUtils.equals(sign.date, checkDate)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        updateLayoutInfo();
        // adContainer is null after the binding is cleared, so the ad is requested only while the
        // view is bound.
        if (adContainer != null) {
            AdManager.showNativeAd(getActivity(), adContainer, ApiKeys.getGroupOneKeyPlain(), R.layout.ad_fl_layout_for_tab_banner, null);
        }
    }

    @Override
    public void onResume() {
        // This path refreshes the counts too, but it does not request the native ad.
        super.onResume();
        updateLayoutInfo();
    }

    private void updateLayoutInfo() {
        // Keep the bare refresh() call ahead of the reads, the same order RewardCoinHomeFragment
        // uses.
        ParticipantCounter.refresh();
        stepCompetitionPerson.setText(ParticipantCounter.getStepCompetitionCount());
        luckyWheelPerson.setText(ParticipantCounter.getSpinnerCount());
        scratchPerson.setText(ParticipantCounter.getScratchCount());
        lazadaPerson.setText(ParticipantCounter.getLazadaCount());
        // All three reward labels are the fixed text 50000 passed through formatThousands. The
        // goLazada reward title is set only by the LazadaLiveData observer.
        stepReward.setText(NumberFormatUtil.formatThousands("50000"));
        spinnerReward.setText(NumberFormatUtil.formatThousands("50000"));
        scratchReward.setText(NumberFormatUtil.formatThousands("50000"));
    }

    /**
     * The view binding wires this to card_withdraw.
     */
    @OnClick(R.id.card_withdraw)
    public void onWithdrawClicked() {
        AnalyticsManager.getInstance().trackEvent("earning_withdraw_click");
        WithdrawManager.getInstance().showWithdrawScene(getActivity());
    }

    /**
     * One handler for four ids. Each game branch logs its event before starting its activity, and
     * iv_earnInfo opens EarnRuleDialog only if the activity is alive. go_step_competition logs
     * tiger_machine_banner_click and opens TMDActivity.
     */
    @OnClick({R.id.go_step_competition, R.id.go_lucky_wheel, R.id.go_scratch, R.id.iv_earnInfo})
    public void onViewClick(View v) {
        if (v.getId() == R.id.go_step_competition) {
            AnalyticsManager.getInstance().trackEvent("tiger_machine_banner_click");
            startActivity(new Intent(getActivity(), TMDActivity.class));
        } else if (v.getId() == R.id.go_lucky_wheel) {
            AnalyticsManager.getInstance().trackEvent("spinner_banner_click");
            startActivity(new Intent(getActivity(), ZPActivity.class));
        } else if (v.getId() == R.id.go_scratch) {
            AnalyticsManager.getInstance().trackEvent("scratch_card_banner_click");
            startActivity(new Intent(getActivity(), GKActivity.class));
        } else if(v.getId() == R.id.iv_earnInfo) {
            new EarnRuleDialog(getActivity()).showIfActivityAlive(getActivity());
        }

    }
}
