/*
 * Process-wide entry point that forwards each call to one KittyController and turns its int
 * results into FoodCallback calls. A zero result goes to onEmpty, and any other value, including
 * negative failure codes, goes to onFood.
 */
package com.prirato.strategy.base.kitty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

public class KittyManager {
    /**
     * Declared volatile so the double-checked lazy creation in getInstance publishes a fully built
     * manager.
     */
    private static volatile KittyManager instance;
    private final KittyController controller = new KittyController();

    private KittyManager() {
    }

    public static KittyManager getInstance() {
        if (instance == null) {
            synchronized (KittyManager.class) {
                if (instance == null) {
                    instance = new KittyManager();
                }
            }
        }
        return instance;
    }

    public LiveData<FeedStatus> getFeedStatusLiveData() {
        return controller.getFeedLiveData();
    }

    public LiveData<CheckInSchedule> getCheckInLiveData() {
        return controller.getCheckInLiveData();
    }

    /**
     * Each call returns a new LiveData over the stored food count.
     */
    public LiveData<Integer> getFoodCountLiveData() {
        return KittyStore.getInstance().getFoodCountLiveData();
    }

    public void checkIn() {
        controller.checkIn();
    }

    public void startFeed(@NonNull FoodCallback callback) {
        // 0 means the feeding animation started; -100 (already feeding) and -101 (no food) reach
        // onFood.
        int value = controller.startFeed();
        if (value == 0) {
            callback.onEmpty();
        } else {
            callback.onFood(value);
        }
    }

    public void eat(@NonNull FoodCallback callback) {
        // The controller returns the new total eaten on success, or -201 (under 200 food) or -200
        // (cooling down); all of these are passed to onFood.
        int value = controller.eat();
        if (value == 0) {
            callback.onEmpty();
        } else {
            callback.onFood(value);
        }
    }

    public void grantFood(@Nullable FoodCallback callback) {
        // The controller always returns 0 here, so a supplied callback only gets onEmpty.
        controller.grantFood();
        if (callback != null) {
            callback.onEmpty();
        }
    }

    /**
     * The controller returns 0 on success, so onEmpty means the steps were converted. The -301
     * failure code goes to onFood.
     */
    public void convertSteps(int stepCount, @NonNull FoodCallback callback) {
        int value = controller.convertSteps(stepCount);
        if (value == 0) {
            callback.onEmpty();
        } else {
            callback.onFood(value);
        }
    }

}
