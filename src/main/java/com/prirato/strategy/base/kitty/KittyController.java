/*
 * Drives the check-in and feeding flows on top of KittyStore and publishes their state as
 * LiveData. Both LiveData objects are created lazily and reused, and the feed state is a single
 * FeedStatus that is changed in place and posted again. Delayed main-thread messages clear the
 * temporary flags: what 1 ends the five-second feeding animation, and what 2 ends the cool-down
 * after eating. Methods return int codes, using 0 or a positive value for success and a distinct
 * negative code for each failure.
 */
package com.prirato.strategy.base.kitty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

public class KittyController {

    /**
     * Runs on the main looper. Each case fetches the current status, which must already exist,
     * clears one flag and posts the same object again.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case 1: {
                    MutableLiveData<FeedStatus> liveData = (MutableLiveData<FeedStatus>) getFeedLiveData();
                    FeedStatus status = Objects.requireNonNull(liveData.getValue());
                    status.setFeeding(false);
                    liveData.postValue(status);
                    break;
                }
                case 2: {
                    MutableLiveData<FeedStatus> liveData = (MutableLiveData<FeedStatus>) getFeedLiveData();
                    FeedStatus status = Objects.requireNonNull(liveData.getValue());
                    status.setCoolingDown(false);
                    liveData.postValue(status);
                    break;
                }
            }
        }
    };
    private LiveData<FeedStatus> feedData;
    private MutableLiveData<CheckInSchedule> checkInData;

    public synchronized LiveData<CheckInSchedule> getCheckInLiveData() {
        if (checkInData == null) {
            checkInData = new MutableLiveData<>(KittyStore.getInstance().getCheckInState());
        }
        return checkInData;
    }

    public synchronized LiveData<FeedStatus> getFeedLiveData() {
        if (feedData == null) {
            FeedStatus status = KittyStore.getInstance().getFeedStatus();
            // Restores the cool-down timer when the state is first loaded; the remaining time is
            // the interval minus the time since the last feed. Example: fed 10 minutes ago, so
            // message 2 fires in 20 minutes. A negative elapsed time, from a clock set back,
            // schedules nothing.
            if (status.isCoolingDown()) {
                long elapsed = System.currentTimeMillis() - status.getLastFeedTime();
                if (elapsed >= 0) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, KittyStore.FEED_INTERVAL_MILLIS - elapsed);
                }
            }
            feedData = new MutableLiveData<>(status);
        }
        return feedData;
    }

    public void checkIn() {
        // Building the check-in LiveData here also assigns checkInData, which is used below.
        CheckInSchedule schedule = Objects.requireNonNull(getCheckInLiveData().getValue());
        // Already checked in today, so nothing is saved and no food is added.
        if (schedule.isCheckedToday()) {
            return;
        }
        // saveCheckIn marks this same schedule object as checked and adds its current minutes to
        // the food count.
        KittyStore.getInstance().saveCheckIn(schedule);
        checkInData.postValue(schedule);
    }

    /**
     * 返回>0表示成功
     * 其他表示失败
     */
    int eat() {
        int value = KittyStore.getInstance().eat();
        if (value > 0) {
            //成功
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, KittyStore.FEED_INTERVAL_MILLIS);
            MutableLiveData<FeedStatus> liveData = (MutableLiveData<FeedStatus>) getFeedLiveData();
            // The getFeedLiveData call above guarantees that feedData is set.
            FeedStatus status = Objects.requireNonNull(feedData.getValue());
            status.setCoolingDown(true);
            liveData.postValue(status);
        }
        return value;
    }

    /**
     * 返回0表示成功
     * 其他表示失败
     */
    int startFeed() {
        MutableLiveData<FeedStatus> liveData = (MutableLiveData<FeedStatus>) getFeedLiveData();
        FeedStatus status = Objects.requireNonNull(liveData.getValue());

        if (status.isFeeding()) {
            //喂养动画进行中
            return -100;
        }

        // Takes one unit from the stored food count; returns false when the count is zero.
        final boolean hasFood = KittyStore.getInstance().consumeBall();
        if (!hasFood) {
            return -101;
        }

        status.setFeeding(true);
        liveData.postValue(status);

        // Clears the feeding flag after 5000 ms; until then, repeat calls return -100.
        handler.sendEmptyMessageDelayed(1, 5000);

        return 0;

    }

    int grantFood() {
        // A ratio of 100.0 applied to one step adds 100 food.
        grantFoodByRatio(1, 100.0);
        return 0;
    }

    int convertSteps(int stepCount) {
        int todaySteps = KittyUtils.getTodayStepCount();
        int consumedStep = KittyStore.getInstance().getConsumedStep();

        // The steps still available are today's count minus the stored consumed total. Example:
        // 5000 today, 4000 consumed, and a request for 1500 returns -301.
        if (todaySteps - consumedStep < stepCount) {
            return -301;
        }

        KittyStore.getInstance().addConsumedStep(stepCount);
        // Each step gives 0.2 food, truncated: 1000 steps add 200, and 7 steps add 1.
        grantFoodByRatio(stepCount, 0.2);
        return 0;
    }

    private void grantFoodByRatio(int steps, double ratio) {
        // The cast truncates toward zero.
        KittyStore.getInstance().addFood((int) (steps * ratio));
    }

}
