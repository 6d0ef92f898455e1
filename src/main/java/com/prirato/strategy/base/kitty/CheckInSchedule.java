/*
 * Holds a five-step check-in reward ladder, a cursor into it, and whether today's step is already
 * taken. KittyStore builds and fills it, and the step under the cursor decides how much food a
 * check-in adds.
 */
package com.prirato.strategy.base.kitty;

import java.util.Arrays;
import java.util.List;

public class CheckInSchedule {
    /**
     * Step n awards the minutes listed beside it: 30, 60, 90, 120 and 180. The list is shared by
     * every instance and has a fixed size.
     */
    private static final List<ScheduleStep> SCHEDULE = Arrays.asList(
            new ScheduleStep(1, 30),
            new ScheduleStep(2, 60),
            new ScheduleStep(3, 90),
            new ScheduleStep(4, 120),
            new ScheduleStep(5, 180)
    );
    private int index;
    private boolean checkedToday;

    public int getCurrentMinutes() {
        // An index at or past the end (5 or more) gives 0 minutes rather than throwing.
        return index < SCHEDULE.size() ? SCHEDULE.get(index).minutes : 0;
    }

    public int getStepCount() {
        return SCHEDULE.size();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isCheckedToday() {
        return checkedToday;
    }

    public void setCheckedToday(boolean checkedToday) {
        this.checkedToday = checkedToday;
    }

    public List<ScheduleStep> getSchedule() {
        return SCHEDULE;
    }

    public static class ScheduleStep {

        private final int stepIndex;
        private final int minutes;

        public ScheduleStep(int step, int minutes) {
            this.stepIndex = step;
            this.minutes = minutes;
        }

        public int getMinutes() {
            return minutes;
        }
    }
}
