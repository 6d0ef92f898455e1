/*
 * Mutable snapshot of the feeding state; KittyController changes one instance in place and posts
 * it again through LiveData.
 */
package com.prirato.strategy.base.kitty;

public class FeedStatus {
    /**
     * 喂养动画是否进行中
     */
    private boolean feeding;
    /**
     * 喂养是否处于冷却状态
     */
    private boolean coolingDown;
    /**
     * 上次喂养时间
     */
    private long lastFeedTime;

    public boolean isFeeding() {
        return feeding;
    }

    public void setFeeding(boolean feeding) {
        this.feeding = feeding;
    }

    public boolean isCoolingDown() {
        return coolingDown;
    }

    /**
     * Milliseconds since the epoch; KittyStore fills in 0 when no feed has been recorded.
     */
    public void setLastFeedTime(long lastFeedTime) {
        this.lastFeedTime = lastFeedTime;
    }

    public long getLastFeedTime() {
        return lastFeedTime;
    }

    public void setCoolingDown(boolean coolingDown) {
        this.coolingDown = coolingDown;
    }
}
