/*
 * Keeps the kitty state in the private preferences file "kitty_data_sp": food count, eaten total,
 * last feed time, consumed steps, and the check-in loop's first day and count. getCheckInState
 * rebuilds a CheckInSchedule from the stored first day and count, resetting the loop when it has
 * run out or a day was missed. saveCheckIn then records the day and adds the step's minutes as
 * food. Food is spent one unit at a time by consumeBall, or 200 at a time by eat, which starts a
 * 30-minute cool-down. Writes use apply, so they are queued and run asynchronously.
 */
package com.prirato.strategy.base.kitty;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class KittyStore {
    public static final long FEED_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(30);
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own day formatter.
     */
    private static final ThreadLocal<DateFormat> DAY_FORMAT = new ThreadLocal<DateFormat>() {

        protected DateFormat initialValue() {
            return createDayFormat();
        }

        protected DateFormat createDayFormat() {
            return new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
    };

    public static KittyStore getInstance() {
        return KittyStore.SingletonHolder.INSTANCE;
    }

    private SharedPreferences getPrefs() {
        return KittyUtils.getContext().getSharedPreferences("kitty_data_sp", Context.MODE_PRIVATE);
    }

    /**
     * With no stored date, today is used, which makes daysBetween return 1; a stored value that
     * fails to parse also falls back to today.
     */
    private Date getCheckDate() {
        final String checkDate = getPrefs().getString("kitty_check_date", null);
        try {
            return checkDate != null ? DAY_FORMAT.get().parse(checkDate) : getToday();
        } catch (ParseException e) {
            e.printStackTrace();
            return getToday();
        }
    }

    /**
     * Counts whole days from 'to' up to 'from', inclusive. Example: a first day three days before
     * today gives 3 + 1 = 4.
     */
    private int daysBetween(final Date from, final Date to) {
        return (int) (TimeUnit.MILLISECONDS.toDays(from.getTime() - to.getTime()) + 1L);
    }

    public CheckInSchedule getCheckInState() {
        final SharedPreferences prefs = getPrefs();
        int checkCount = prefs.getInt("kitty_check_count", 0);
        Date firstDay = getCheckDate();

        final CheckInSchedule schedule = new CheckInSchedule();

        Date today = getToday();

        // expectCount is the 1-based day number of the current loop, and checkCount is the day
        // number stored at the last check-in.
        int expectCount = daysBetween(today, firstDay);
        KittyUtils.log("checkCount:" + checkCount);
        KittyUtils.log("expectCount:" + expectCount);
        KittyUtils.log("firstDay:" + firstDay);
        KittyUtils.log("today:" + today);
        KittyUtils.log("max:" + schedule.getStepCount());

        // Past day 5 the loop is over: stored data is cleared, and today is treated as day 1 with
        // nothing checked.
        if (expectCount > schedule.getStepCount()) {
            //一轮结束了
            KittyUtils.log("new loop");
            prefs.edit()
                    .putString("kitty_check_date", null)
                    .putInt("kitty_check_count", 0)
                    .apply();

            checkCount = 0;
            expectCount = 1;

            KittyUtils.log("checkCount:" + checkCount);
            KittyUtils.log("expectCount:" + expectCount);
        }

        // A stored count ahead of today's day number, for example after the clock moved back,
        // restarts the loop.
        if (expectCount < checkCount) {
            restartLoop(prefs);
            schedule.setIndex(0);
            schedule.setCheckedToday(false);
        } else if (expectCount == checkCount) {
            // Already checked in today, so the cursor points at today's step.
            schedule.setIndex(expectCount - 1);
            schedule.setCheckedToday(true);
        } else {
            // Yesterday was checked, so today is the next step. Example: a first day two days ago
            // with a stored count of 2 gives expectCount 3, index 2 and 90 minutes.
            if (expectCount == checkCount + 1) {
                schedule.setIndex(expectCount - 1);
                schedule.setCheckedToday(false);
            } else {
                //断签
                restartLoop(prefs);
                schedule.setIndex(0);
                schedule.setCheckedToday(false);
            }
        }
        return schedule;
    }

    /**
     * Clears the stored loop, so the next check-in saves today as day 1 of a new loop.
     */
    private void restartLoop(SharedPreferences prefs) {
        prefs.edit()
                .putString("kitty_check_date", null)
                .putInt("kitty_check_count", 0)
                .apply();
    }

    private Date getToday() {
        // Hour, minute and millisecond are zeroed, and daysBetween truncates to whole days.
        final Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public void saveCheckIn(@NonNull CheckInSchedule schedule) {
        final SharedPreferences prefs = getPrefs();
        // Marks the caller's schedule object itself, which KittyController then posts again.
        schedule.setCheckedToday(true);
        Date firstDay = getCheckDate();
        Date today = getToday();
        int expectCount = daysBetween(today, firstDay);
        SharedPreferences.Editor editor = prefs.edit();
        // On day 1 of a new loop, including after restartLoop cleared the date, today is stored as
        // the loop's first day; on other days the existing first day is kept.
        if (expectCount <= 1 || expectCount > schedule.getStepCount()) {
            editor.putString("kitty_check_date", DAY_FORMAT.get().format(today));
        }
        // The reward is the current step's minutes, read from the index set by getCheckInState,
        // and the stored count becomes today's day number.
        editor.putInt("kitty_food_count", prefs.getInt("kitty_food_count", 0) + schedule.getCurrentMinutes())
                .putInt("kitty_check_count", expectCount)
                .apply();

    }

    /**
     * A ball is one unit of the food count. Writes nothing and returns false when no food is left.
     */
    public boolean consumeBall() {
        final SharedPreferences prefs = getPrefs();
        int ballCount = prefs.getInt("kitty_food_count", 0);
        if (ballCount > 0) {
            prefs.edit()
                    .putInt("kitty_food_count", ballCount - 1)
                    .apply();
            return true;
        }
        return false;
    }


    /**
     * @return 负数表示错误
     * >=0表示猫借力总的经验
     */
    public int eat() {
        final SharedPreferences prefs = getPrefs();
        int totalFood = prefs.getInt("kitty_food_count", 0);
        // Eating needs at least 200 food (otherwise -201) and no active cool-down (otherwise
        // -200), checked in that order.
        if (totalFood < 200) {
            return -201;
        }
        if (isFeedCoolingDown()) {
            return -200;
        }

        int eatFood = 200;
        totalFood -= eatFood;
        int totalEatFood = prefs.getInt("kitty_eat_count", 0) + eatFood;

        prefs.edit()
                .putInt("kitty_food_count", totalFood)
                .putInt("kitty_eat_count", totalEatFood)
                .putLong("kitty_last_feed_time", System.currentTimeMillis())
                .apply();

        // Positive on success: the running total eaten, which is at least 200.
        return totalEatFood;
    }

    private boolean isFeedCoolingDown() {
        final SharedPreferences prefs = getPrefs();
        final long now = System.currentTimeMillis();
        // Without a stored time, the default lies two intervals back, so the first feed never
        // counts as cooling down.
        final long last = prefs.getLong("kitty_last_feed_time", now - FEED_INTERVAL_MILLIS * 2);
        // A stored time in the future, after the clock moved back, counts as not cooling down.
        if (now < last) {
            return false;
        }
        return (now - last) < FEED_INTERVAL_MILLIS;
    }

    public synchronized void addFood(int food) {
        SharedPreferences prefs = getPrefs();
        prefs.edit()
                .putInt("kitty_food_count", prefs.getInt("kitty_food_count", 0) + food)
                .apply();
    }

    public FeedStatus getFeedStatus() {
        FeedStatus status = new FeedStatus();
        status.setCoolingDown(isFeedCoolingDown());
        // 0 when no feed has been stored.
        status.setLastFeedTime(getPrefs().getLong("kitty_last_feed_time", 0));
        // The animation flag is not stored, so a loaded status starts with it false.
        status.setFeeding(false);
        return status;
    }

    public LiveData<Integer> getFoodCountLiveData() {
        // Each call creates a separate LiveData bound to the same preferences.
        return new FoodCountLiveData(getPrefs());
    }

    public int getConsumedStep() {
        return getPrefs().getInt("kitty_consumed_step", 0);
    }

    public void addConsumedStep(int addStepCount) {
        // Consumed steps form one running total that grows with each call.
        getPrefs().edit().putInt("kitty_consumed_step", getPrefs().getInt("kitty_consumed_step", 0) + addStepCount).apply();
    }

    /**
     * The holder class creates INSTANCE when getInstance first loads it, relying on the JVM's
     * thread-safe class initialisation.
     */
    private static class SingletonHolder {
        private static final KittyStore INSTANCE = new KittyStore();
    }

    /**
     * Mirrors the stored food count only while it has active observers.
     */
    private static class FoodCountLiveData extends MutableLiveData<Integer> implements SharedPreferences.OnSharedPreferenceChangeListener {
        SharedPreferences prefs;

        public FoodCountLiveData(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        protected void onActive() {
            KittyUtils.log("onActive");
            // Pushes the current count before listening, so a new observer does not wait for the
            // next change.
            setValue(prefs.getInt("kitty_food_count", 0));
            prefs.registerOnSharedPreferenceChangeListener(this);
            super.onActive();
        }

        @Override
        protected void onInactive() {
            KittyUtils.log("onInactive");
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            super.onInactive();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Changes to other keys in the same file are ignored.
            if (key.equals("kitty_food_count")) {
                int food = sharedPreferences.getInt("kitty_food_count", 0);
                setValue(food);
            }
        }
    }
}
