/*
 * Nested scroll view that locks itself once scrolled exactly to the bottom. While enabled,
 * reaching the bottom clears isCanScroll and reports onScrollBottomReached. From then on touches
 * are neither intercepted nor handled and nested scrolls are refused, until the scroll offset
 * returns to 0. Scrolling down to within a quarter of the view height of the bottom starts an
 * animation that pushes the scroll further. Each scroll change while enabled also reports the
 * offset and an alpha from 0 to 255; with enable false, the view acts as a plain NestedScrollView
 * and reports nothing.
 */
package com.calvevia.baselib.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.calvevia.baselib.utils.ScreenUtil;

/**
 * 有嵌套功能的scrollview，滚动到底部后停止滚动并回调监听。
 */
public class NewScrollview extends NestedScrollView {
    private NewScrollviewListener onScrollStatusListener;

    /**
     * Cleared on reaching the bottom, and set again only when onScrollChanged sees an offset of 0.
     */
    private boolean isCanScroll = true;

    /**
     * Alpha reaches 255 at half the screen height; transStartY is the offset where it starts
     * rising from 0.
     */
    private int transEndY;
    private int transStartY = 120;

    private float touchDownY;
    private float touchMoveY;
    /**
     * Vertical travel in pixels from the down point beyond which onInterceptTouchEvent decides the
     * gesture by the lock state alone.
     */
    private int offset = 20;
    private boolean enable=true;
    private ValueAnimator xiding;

    public NewScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        transEndY = ScreenUtil.getScreenHeight(context) / 2;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(!enable){
            return;
        }
        if (t == 0) {
            isCanScroll = true;
        }
        if (isCanScroll) {
            View view = getChildAt(0);
            int dy = t - oldt;
            if (calCurScrollviewIsBottom()) {
                isCanScroll = false;
                if (onScrollStatusListener != null) {
                    onScrollStatusListener.onScrollBottomReached();
                }
            } else if (dy > 0 && getHeight() + getScrollY() >= view.getHeight() - (getHeight() / 4)) {
                xiDingAnimation();
            }
        }
        if (onScrollStatusListener != null) {
            onScrollStatusListener.onScrolled(t, getTransAlpha());
        }
    }

    /**
     * 判断当前滚动列表已经到达底部
     */
    private boolean calCurScrollviewIsBottom() {
        int scrollY = NewScrollview.this.getScrollY();
        int height = NewScrollview.this.getHeight();
        //获取被ScrollView包裹的VIew，不一定是ViewGroup
        View mChildRoot = NewScrollview.this.getChildAt(0);
        // Only exact equality counts, so a child shorter than the view never reports a bottom; the
        // view needs a child at index 0.
        if (scrollY + height == mChildRoot.getHeight()) {
            //滑动到底部了
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        if(enable){
            // While locked, nested scrolls from children are refused.
            return isCanScroll && super.onStartNestedScroll(child, target, nestedScrollAxes, type);
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes, type);
    }

    public void setOnScrollStatusListener(NewScrollviewListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }

    /**
     * 根据当前滚动距离计算透明度（0-255）
     */
    private int getTransAlpha() {
        int trans;
        float scY = NewScrollview.this.getScrollY();
        if (transStartY != 0) {
            if (scY <= transStartY) {
                trans = 0;
            } else if (scY >= transEndY) {
                trans = 255;
            } else {
                // Linear ramp between the two offsets: with transEndY 1000 and scY 560, (560 -
                // 120) / (1000 - 120) * 255 gives 127 after truncation. scY is a float, so this is
                // not integer division.
                trans = (int) ((scY - transStartY) / (transEndY - transStartY) * 255);
            }
        } else {
            // With no start offset the ramp runs the other way, from 255 at offset 0 down toward
            // 0, then becomes 255 at transEndY.
            if (scY >= transEndY) {
                trans = 255;
            } else {
                trans = (int) ((transEndY - scY) / transEndY * 255);
            }
        }
        return trans;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(enable){
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownY = ev.getY();
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                touchMoveY = ev.getY();
                float dy = touchMoveY - touchDownY;
                // Once a drag goes more than 20 pixels from the down point, the event is
                // intercepted only while unlocked, so after the bottom lock the children keep the
                // gesture.
                if (Math.abs(dy) > offset) {
                    return isCanScroll;
                }
            }
            return isCanScroll && super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(enable){
            // Returning false leaves the touches of a locked view unconsumed, so they go back to
            // the parent.
            if (!isCanScroll) {
                return false;
            }
            return super.onTouchEvent(ev);
        }
       return super.onTouchEvent(ev);
    }

    /**
     * 实现吸顶动画
     */
    private void xiDingAnimation() {
        // A running animation is not restarted, so repeated scroll changes near the bottom do not
        // stack animations.
        if (xiding != null && xiding.isRunning()) return;
        xiding = ObjectAnimator.ofInt(getHeight() / 4).setDuration(400);
        // Each frame adds the whole current animated value to the scroll offset, not the change
        // since the last frame, so the total distance is the sum of the values seen across frames;
        // each scrollTo also re-enters onScrollChanged and can trigger the bottom lock.
        xiding.addUpdateListener((ValueAnimator animation) -> {
            int moveCount = (int) animation.getAnimatedValue();
            int scY = getScrollY();
            scrollTo(0, scY + moveCount);
        });
        xiding.start();
    }

    public interface NewScrollviewListener {
        /**
         * alpha is the 0 to 255 value getTransAlpha computes for the current offset.
         */
        void onScrolled(int scrollY, int alpha);

        void onScrollBottomReached();
    }
}
