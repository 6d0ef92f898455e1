/*
 * Shows the kitty check-in screen: buttons ask KittyManager to check in, to grant food after a
 * rewarded video completes, or to convert 50 steps. Everything drawn on screen comes from the
 * check-in LiveData observer set up in initview. Each emitted state becomes one "x<minutes>g"
 * label per schedule step, and the collect button's text and background, plus the highlighted
 * index, change with whether today is already checked.
 */
package com.calvevia.main.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.main.R;
import com.calvevia.main.view.KittyView;
import com.prirato.strategy.base.ad.AdCallback;
import com.prirato.strategy.base.ad.AdManager;
import com.prirato.strategy.base.credentials.ApiKeys;
import com.prirato.strategy.base.kitty.CheckInSchedule;
import com.prirato.strategy.base.kitty.FoodCallback;
import com.prirato.strategy.base.kitty.KittyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CatTaskActivity extends BActivity {
    private KittyView kittyView;
    private TextView tvCheckToday;
    private TextView btnCheck;
    private View btnVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kitty_task;
    }

    @Override
    protected void initview() {
        kittyView = findViewById(R.id.signView);
        tvCheckToday = findViewById(R.id.tvCheckToday);
        btnCheck = findViewById(R.id.btnCheck);
        btnVideo = findViewById(R.id.btnVideo);
        findViewById(R.id.btnBack).setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
        // The check-in result is not handled here; the button and labels only change when the
        // LiveData below emits.
        btnCheck.setOnClickListener(v -> {
            Tracker.onClick(v);
            KittyManager.getInstance().checkIn();
        });
        btnVideo.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Food is granted only from onComplete, after the ad reports completion, and with a
            // null callback so no result returns here; an unready ad just shows a toast.
            if (AdManager.isRewardedAdReady(this, ApiKeys.getDefaultKeyFour())) {
                AdManager.showRewardedAd(this, ApiKeys.getDefaultKeyFour(), new AdCallback() {
                    @Override
                    public void onComplete() {
                        KittyManager.getInstance().grantFood(null);
                    }
                });
            } else {
                Toast.makeText(this, "Video Not Ready!", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnExchange).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Only status -301 is surfaced; every other status is ignored here.
            KittyManager.getInstance().convertSteps(50, new FoodCallback.FoodCallbackAdapter() {
                @Override
                public void onFood(int status) {
                    // -301: not enough steps to exchange
                    if (status == -301) {
                        Toast.makeText(CatTaskActivity.this, "Step Not Enough!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
        // Bound to this activity's lifecycle, so updates stop once it is destroyed; a null state
        // is skipped.
        KittyManager.getInstance().getCheckInLiveData().observe(this, checkIn -> {
            if (checkIn == null) {
                return;
            }
            List<String> list = new ArrayList<>();
            for (CheckInSchedule.ScheduleStep step : checkIn.getSchedule()) {
                // Locale.UK keeps the digit format fixed whatever the device locale; a 5-minute
                // step becomes "x5g".
                list.add(String.format(Locale.UK, "x%dg", step.getMinutes()));
            }
            int index;
            if (checkIn.isCheckedToday()) {
                btnCheck.setText("Collected");
                // Once today is collected the view highlights the next slot: index 2 becomes 3,
                // which can equal the list size.
                index = checkIn.getIndex() + 1;
                btnCheck.setBackgroundResource(R.drawable.kitty_task_collected_bg);
            } else {
                btnCheck.setText("Collect");
                index = checkIn.getIndex();
                btnCheck.setBackgroundResource(R.drawable.kitty_task_collect_btn);
            }
            kittyView.setData(list, index);
            // Today's label uses the unshifted index and is guarded against running past the
            // schedule: with 7 steps and index 7 the text is cleared.
            if (checkIn.getIndex() < list.size()) {
                tvCheckToday.setText(list.get(checkIn.getIndex()));
            } else {
                tvCheckToday.setText("");
            }
        });
    }

    @Override
    protected void initdata() {

    }
}
