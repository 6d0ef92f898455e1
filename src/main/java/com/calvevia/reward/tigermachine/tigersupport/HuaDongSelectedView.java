package com.calvevia.reward.tigermachine.tigersupport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.List;

/**
 * A scrolling picker whose items wrap around, shown visibleItemCount at a time with the selected
 * one in the middle. Subclasses draw each item. Items run top to bottom; spinTo scrolls several
 * turns forward and lands on a position, and every scroll ends by reporting the selected position.
 */
public abstract class HuaDongSelectedView<T> extends View {

    private static final int SPIN_TURNS = 3;

    public interface OnSelectedListener {
        void onReelSelected(HuaDongSelectedView view, int position);

        void onReelSelectStart(HuaDongSelectedView view);

        void onReelSelectEnd(HuaDongSelectedView view);
    }

    private List<T> data;
    private int selected;
    private int visibleItemCount = 3;
    private int itemWidth;
    private int itemHeight;
    /** How far the items stand from their rest places; negative is towards the next items. */
    private float moveLength;
    private boolean disallowTouch;
    private OnSelectedListener listener;
    private ValueAnimator scroller;

    public HuaDongSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws data[position]; relative is its place from the middle (0 the selected one, -1 the one
     * before), itemStart where it begins along the scroll axis.
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int position, int relative, float moveLength, float itemStart);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeItemSize();
    }

    private void computeItemSize() {
        itemWidth = getWidth();
        itemHeight = getHeight() / visibleItemCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemSize = getItemSize();
        if (data == null || data.isEmpty() || itemSize <= 0) {
            return;
        }
        int half = visibleItemCount / 2;
        float center = half * itemSize;
        for (int i = -half - 1; i <= half + 1; i++) {
            drawItem(canvas, data, wrap(selected + i), i, moveLength, center + i * itemSize + moveLength);
        }
    }

    private int wrap(int position) {
        int n = data.size();
        return ((position % n) + n) % n;
    }

    private void scrollByPixels(float delta) {
        moveLength += delta;
        float half = getItemSize() / 2f;
        if (half > 0) {
            while (moveLength > half) {
                moveLength -= getItemSize();
                selected = wrap(selected - 1);
            }
            while (moveLength <= -half) {
                moveLength += getItemSize();
                selected = wrap(selected + 1);
            }
        }
        invalidate();
    }

    /**
     * Spins forward at least a few turns and stops on position after durationMs.
     */
    public void spinTo(int position, int durationMs) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int n = data.size();
        int steps = SPIN_TURNS * n + wrap(position - selected);
        animateScroll(-(steps * getItemSize()) - moveLength, durationMs, new DecelerateInterpolator(), wrap(position));
    }

    /**
     * Scrolls dist pixels forward (negative: back), then settles on the nearest item.
     */
    public void smoothScrollBy(int dist, int durationMs, Interpolator interpolator, boolean canIntercept) {
        animateScroll(-dist, durationMs, interpolator, -1);
    }

    private void animateScroll(float distance, int durationMs, Interpolator interpolator, int target) {
        if (data == null || data.isEmpty()) {
            return;
        }
        stopScroll();
        if (listener != null) {
            listener.onReelSelectStart(this);
        }
        final float[] done = {0};
        scroller = ValueAnimator.ofFloat(0, distance);
        scroller.setDuration(durationMs);
        scroller.setInterpolator(interpolator);
        scroller.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            scrollByPixels(value - done[0]);
            done[0] = value;
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scroller = null;
                if (target >= 0) {
                    selected = target;
                }
                moveLength = 0;
                invalidate();
                if (listener != null) {
                    listener.onReelSelectEnd(HuaDongSelectedView.this);
                    listener.onReelSelected(HuaDongSelectedView.this, selected);
                }
            }
        });
        scroller.start();
    }

    private void stopScroll() {
        if (scroller != null) {
            scroller.removeAllListeners();
            scroller.cancel();
            scroller = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !disallowTouch && super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    public void setData(List<T> data) {
        this.data = data;
        invalidate();
    }

    public void setSelectedPosition(int position) {
        stopScroll();
        selected = position;
        moveLength = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setDisallowTouch(boolean disallowTouch) {
        this.disallowTouch = disallowTouch;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        computeItemSize();
        invalidate();
    }

    /**
     * When true, a subclass fixes top and bottom and lays the items out left to right. The items
     * here run top to bottom, so it is false.
     */
    public boolean isVertical() {
        return false;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemSize() {
        return itemHeight;
    }
}
