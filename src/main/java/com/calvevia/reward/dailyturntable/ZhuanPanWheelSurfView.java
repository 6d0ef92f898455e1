package com.calvevia.reward.dailyturntable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.reward.R;

/**
 * The daily wheel: a disc of slots under a fixed pointer at the top, with a start button in its
 * centre. startRotate(slot) spins the disc several turns and stops with that slot (1-based) under
 * the pointer.
 */
public class ZhuanPanWheelSurfView extends FrameLayout {

    private static final int SLOT_COUNT = 6;
    private static final int TURNS = 5;
    private static final long ROTATE_DURATION = 4000L;

    public ImageView startButton;
    private final DiscView disc;
    private DailyTurntableRotateListener rotateListener;
    private ValueAnimator animator;

    public ZhuanPanWheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disc = new DiscView(context);
        addView(disc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(R.drawable.ic_turntable_start);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        // The button's word sits over it and lets the clicks through.
        TextView label = new TextView(context);
        label.setText(R.string.turntable_start);
        label.setTextColor(Color.WHITE);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setWillNotDraw(false);
    }

    public void setDailyTurntableRotateListener(DailyTurntableRotateListener listener) {
        this.rotateListener = listener;
    }

    /**
     * Spins to the given 1-based slot.
     */
    public void startRotate(int slot) {
        float sweep = 360f / SLOT_COUNT;
        float from = disc.getRotation() % 360;
        // The slot is centred (slot - 1) sweeps clockwise from the pointer, so turning the disc back
        // by that angle brings it under the pointer.
        float to = TURNS * 360 + (360 - (slot - 1) * sweep) % 360;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ROTATE_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            disc.setRotation((Float) animation.getAnimatedValue());
            if (rotateListener != null) {
                rotateListener.onRotating(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                disc.setRotation(to % 360);
                if (rotateListener != null) {
                    rotateListener.onRotateEnd(slot, "");
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The fixed pointer at the top centre.
        float cx = getWidth() / 2f;
        float size = Math.min(getWidth(), getHeight()) / 14f;
        Path pointer = new Path();
        pointer.moveTo(cx - size, 0);
        pointer.lineTo(cx + size, 0);
        pointer.lineTo(cx, size * 2);
        pointer.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#D32F2F"));
        canvas.drawPath(pointer, paint);
    }

    /**
     * The rotating disc: slot 1 (the big prize) in gold, the others in two alternating colours.
     */
    private static class DiscView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        DiscView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f / SLOT_COUNT;
            for (int i = 0; i < SLOT_COUNT; i++) {
                if (i == 0) {
                    paint.setColor(Color.parseColor("#FFC107"));
                } else {
                    paint.setColor(Color.parseColor(i % 2 == 0 ? "#FF7043" : "#42A5F5"));
                }
                // Slot i + 1 is centred i sweeps clockwise from the top.
                canvas.drawArc(oval, -90 - sweep / 2 + i * sweep, sweep, true, paint);
            }
        }
    }
}
