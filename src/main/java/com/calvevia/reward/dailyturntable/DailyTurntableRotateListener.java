package com.calvevia.reward.dailyturntable;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Events of the daily wheel: its start button was pressed, each frame of a spin, and the slot the
 * spin stopped on.
 */
public interface DailyTurntableRotateListener {

    void onRotateStart(ImageView start);

    void onRotateEnd(int slot, String percent);

    void onRotating(ValueAnimator valueAnimator);
}
