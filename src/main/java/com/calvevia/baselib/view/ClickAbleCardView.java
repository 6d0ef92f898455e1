/*
 * Card view that always reacts to presses. On API 21 and later it wraps its current background in
 * a translucent white ripple, unless the enable_ripple attribute is false, and it installs a
 * pressed-state animator. Every constructor ends in the three-argument one, which runs initView
 * after the superclass has applied the background.
 */
package com.calvevia.baselib.view;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.calvevia.baselib.R;

/**
 * cardview 点击的时候显示半透明的水波纹效果
 */
public class ClickAbleCardView extends CardView {
  public ClickAbleCardView(Context context) {
    this(context, null);
  }

  public ClickAbleCardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ClickAbleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  /**
   * 设置点击的效果，点击之后显示半透明的水波纹
   */
  private void initView(Context context, AttributeSet attrs) {
    // Touches only put a clickable view into the pressed state, so this is needed for the ripple
    // and animator to show even when no click listener is set.
    setClickable(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
      // The ripple defaults to on when the attribute is absent; the TypedArray is recycled as soon
      // as the flag is read.
      boolean rippleOn = attributes.getBoolean(R.styleable.RippleView_enable_ripple, true);
      attributes.recycle();
      if (rippleOn) {
        Drawable background = getBackground();
        // The old background serves as both content and mask, so the ripple is clipped to its
        // shape; the color is white with alpha 0x66.
        RippleDrawable rippleDrawable =
            new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#66ffffff")), background,
                background);
        setBackground(rippleDrawable);
      }
      // The press animator is installed whether or not the ripple is on.
      StateListAnimator listAnimator =
          AnimatorInflater.loadStateListAnimator(context, R.animator.ripple_aniamtor_of_click);
      setStateListAnimator(listAnimator);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
