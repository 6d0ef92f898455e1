package com.calvevia.reward.tigermachine.tigersupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvevia.reward.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A three-reel slot view. It owns the reels, collects where each one lands, and reports all three
 * positions to the listener once the last reel has stopped.
 */
public class LHJMachine extends FrameLayout implements HuaDongSelectedView.OnSelectedListener  {

    /**
     * The image views for the wind animation
     */
    private ImageView windImage1, windImage2, windImage3;

    /**
     * The three reels of the slot machine
     */
    private BitmapHuaDongSelected reel1, reel2, reel3;
    /**
     * Reel spin durations
     */
    private static int reelDuration1 = 2500, reelDuration2 = 2750, reelDuration3 = 3250;

    /**
     * Built once from the three durations. spin() reads values from here by index and maps results
     * back with indexOf, so the three durations must stay distinct.
     */
    private static final ArrayList<Integer> reelDurations = new ArrayList<>(Arrays.asList(reelDuration1, reelDuration2, reelDuration3));

    /**
     * Used to track the number of reels that stopped
     */
    private int stopCount = 0;

    /**
     * When true, the slot was pulled and not all reels stopped yet
     */
    private boolean spinning;

    /**
     * Used to store the result of each reel
     */
    private int[] selectedPositions;

    /**
     * Used for reel arrangement randomization
     */
    private final Random random = new Random();

    /**
     * The game data
     */
    private CopyOnWriteArrayList<Bitmap> data;

    /**
     * Listener object - response to interaction
     */
    private SlotMachineListener listener;

    /**
     * Context used to inflate the layout
     */
    private final Context context;

    /**
     * Interface to respond to pulling and landing
     */
    public interface SlotMachineListener {
        /**
         * Should decide if a win is allowed at this pull
         * @return True if the win is allowed
         */
        boolean allowWin(int value);

        /**
         * Called with the final position of each reel once all of them have stopped
         */
        void onResult(int result0, int result1, int result2);
    }

    public LHJMachine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // User interface
        initView();
    }

    private void initView() {
        View view = inflate(context, R.layout.slot_machine_view, this);

        windImage1 = view.findViewById(R.id.wind_01);
        windImage2 = view.findViewById(R.id.wind_02);
        windImage3 = view.findViewById(R.id.wind_03);
        // Retrieve references
        reel1 = view.findViewById(R.id.slot_view_01);
        reel2 = view.findViewById(R.id.slot_view_02);
        reel3 = view.findViewById(R.id.slot_view_03);

        reel1.setOnSelectedListener(this);
        reel2.setOnSelectedListener(this);
        reel3.setOnSelectedListener(this);

        reel1.setDisallowTouch(true);
        reel2.setDisallowTouch(true);
        reel3.setDisallowTouch(true);

        reel1.setVisibleItemCount(3);
        reel2.setVisibleItemCount(3);
        reel3.setVisibleItemCount(3);

        reel1.setDrawMode(3);
        reel2.setDrawMode(3);
        reel3.setDrawMode(3);

        // One slot per reel, indexed 0 to 2 in reel order. onReelSelected fills them and
        // finishSpin reads them.
        selectedPositions = new int[3];
        // Square 50 dp cells. At a density of 3.0 this is 150 px.
        int cellSize = dpToPx(50);
        reel1.setFixedSize(cellSize, cellSize);
        reel2.setFixedSize(cellSize, cellSize);
        reel3.setFixedSize(cellSize, cellSize);
        setClickable(true);
    }

    /**
     * 设置数据，注意，三个index要和data中item对应
     *
     * @param datas  数据
     * @param indexs 三个滑块的选中项
     * @return true if the data was valid
     */
    public boolean setReelData(CopyOnWriteArrayList<Bitmap> datas, int... indexs) {
        // Exactly three indexes are needed, one per reel, and each must be below the data size.
        // Otherwise nothing changes and false is returned.
        if (indexs == null || indexs.length != 3 || datas == null) {
            return false;
        }
        for (int i : indexs) {
            if (i >= datas.size()) {
                return false;
            }
        }

        // All reels share the same list, so a position names the same item on every reel.
        data = datas;
        reel1.setData(data);
        reel2.setData(data);
        reel3.setData(data);

        reel1.setSelectedPosition(indexs[0]);
        reel2.setSelectedPosition(indexs[1]);
        reel3.setSelectedPosition(indexs[2]);
        return true;
    }

    public CopyOnWriteArrayList<Bitmap> getData() {
        return data;
    }

    /**
     * Sets the listener object for the slot machine
     */
    public void setSlotMachineListener(SlotMachineListener listener) {
        this.listener = listener;
    }

    /**
     * Retrieves the listener object for the slot machine
     * @return listener
     */
    public SlotMachineListener getSlotMachineListener() {
        return listener;
    }

    @Override
    public void onReelSelected(final HuaDongSelectedView view, int position) {
        // If we are spinning, proceed
        if (spinning) {
            // Increase stopped count
            stopCount++;
            if (view == reel1) {
                selectedPositions[0] = position;
            } else if (view == reel2) {
                selectedPositions[1] = position;
            } else if (view == reel3) {
                selectedPositions[2] = position;
            }

            // If all three reels have stopped, it's time to check the result
            if (stopCount >= 3) {
                // reset stop count for next spin
                stopCount = 0;

                // Check if listener is not null
                if (listener != null) {
                    // Evaluate whether the listener allows a win
                    boolean nudged = false;
                    // The listener is asked only on three of a kind. A false answer moves the
                    // third reel off the match.
                    if (selectedPositions[0] == selectedPositions[1] && selectedPositions[0] == selectedPositions[2]) {
                        nudged = !listener.allowWin(selectedPositions[0]);
                    }
                    // The boolean is passed on to tell whether the third reel was nudged
                    final boolean wasNudged = nudged;
                    // When nudged, finishSpin reads reel3's new position, so it must run after the
                    // nudge scroll ends.
                    Runnable task = () -> finishSpin(wasNudged);
                    if (nudged) {
                        nudgeLastReel(selectedPositions[2]);
                        // The 1200 ms delay matches the 1200 ms scroll in nudgeLastReel.
                        AsyncTaskRunner.getInstance().runOnMainDelayed(task, 1200L);
                    } else {
                        task.run();
                    }
                } else {
                    spinning = false;
                }
            }
        }
    }

    /**
     * Ends the current spin and updates the state
     * @param nudged True if the third slot was nudged
     */
    private void finishSpin(boolean nudged) {
        // If the third reel was nudged, take its new position
        if (nudged) {
            // After a nudge the stored position is out of date. The reel itself holds where it
            // came to rest.
            selectedPositions[2] = reel3.getSelectedPosition();
        }
        listener.onResult(selectedPositions[0], selectedPositions[1], selectedPositions[2]);
        // Cleared last, so spin() keeps refusing until the listener has the result.
        spinning = false;
    }

    /**
     * Starts spinning all three reels.
     *
     * @param targetSelectedPosition The option to land on (out of range for random)
     * @return True the click went through
     */
    public boolean spin(final int targetSelectedPosition) {
        // Pulling should only be allowed when idle
        if (!isClickable() || spinning) {
            // Refused while not clickable, or while a spin is still being resolved, including the
            // nudge delay.
            return false;
        }
        // reset all, set spinning state
        stopCount = 0;
        spinning = true;

        int durationMillis1;
        int durationMillis2;
        int durationMillis3;

            durationMillis1 = reelDurations.get(0);
            durationMillis2 = reelDurations.get(1);
            durationMillis3 = reelDurations.get(2);

        int selected1, selected2, selected3;
        // A target out of range gives a random result with no three of a kind. A target in range
        // lands all three reels on it. setReelData must have been called first.
        if (targetSelectedPosition < 0 || targetSelectedPosition >= data.size()) {
            // Randomly determine where to land -> first value
            selected1 = random.nextInt(data.size());

            // One in three: the second reel matches the first
            boolean secondMatchesFirst = random.nextInt(3) == 0;
            if (secondMatchesFirst) {
                selected3 = random.nextInt(data.size());
                selected2 = selected1;
            } else {
                selected2 = random.nextInt(data.size());
                // One in four: the third reel matches the first
                boolean thirdMatchesFirst = random.nextInt(4) == 0;
                selected3 = thirdMatchesFirst ? selected1 : random.nextInt(data.size());
            }

            // Avoid a random three-of-a-kind
            if (selected1 == selected2 && selected1 == selected3) {
                // Moving the first value on by one breaks the match. With 5 items, 4 wraps to 0.
                selected1 = (selected1 + 1) % data.size();
            }
            // Map each value to its reel by the order of the spin durations
            HashMap<Integer, Integer> selectedMaps = new HashMap<>();
            // The key is the 1-based place of each duration in reelDurations. With the list as
            // built this is 1, 2, 3, so every value stays on its own reel.
            selectedMaps.put(reelDurations.indexOf(durationMillis1) + 1, selected1);
            selectedMaps.put(reelDurations.indexOf(durationMillis2) + 1, selected2);
            selectedMaps.put(reelDurations.indexOf(durationMillis3) + 1, selected3);

            selected1 = selectedMaps.get(1);
            selected2 = selectedMaps.get(2);
            selected3 = selectedMaps.get(3);
        } else {
            selected1 = targetSelectedPosition;
            selected2 = targetSelectedPosition;
            selected3 = targetSelectedPosition;
        }

        // First reel to stop will have the shortest spin
        reel1.spinTo(selected1, durationMillis1);
        // The second reel spins a little longer
        reel2.spinTo(selected2, durationMillis2);
        // Longest spin duration for the third reel
        reel3.spinTo(selected3, durationMillis3);
        return true;
    }

    /**
     * Nudges the last reel on by one item height
     */
    public void nudgeLastReel(int selectedPosition) {
        //TODO 可以实现抖动一下
        int itemHeight = reel3.getItemHeight();
        // Scrolls exactly one item height over 1200 ms, so the third reel comes to rest on a
        // neighbouring item.
        reel3.smoothScrollBy(itemHeight, 1200, new LinearInterpolator(), false);
        return;
    }


    /**
     * Passes invalidation on to the reels so they redraw with the container.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        reel1.invalidate();
        reel2.invalidate();
        reel3.invalidate();
    }

    public int dpToPx(float dp) {
        float density = getContext()
                .getResources()
                .getDisplayMetrics()
                .density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 50 dp at density
        // 2.625 is 131.25 px, which gives 131.
        return (int) ((dp * density) + 0.5f);
    }

    @Override
    public void onReelSelectStart(HuaDongSelectedView view) {

    }

    @Override
    public void onReelSelectEnd(HuaDongSelectedView view) {

    }
}
