/*
 * Image view that gives press feedback on API 21 and later. It wraps its existing background in a
 * translucent white RippleDrawable unless enable_ripple is set false, and it always loads the
 * click state-list animator. Every constructor funnels into the three-argument one, so initView
 * runs once, after the superclass has applied any XML background.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.calvevia.baselib.R;

/**
 * 点击的时候显示半透明的水波纹效果
 */
public class ClickAbleImageView extends AppCompatImageView {
  public ClickAbleImageView(Context context) {
    this(context, null);
  }

  public ClickAbleImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ClickAbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  /**
   * 设置点击的效果，点击之后显示半透明的水波纹
   */
  private void initView(Context context, AttributeSet attrs) {
    // If the view were not clickable, touches would not put it into the pressed state, so neither
    // the ripple nor the animator would trigger.
    setClickable(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
      boolean rippleOn = attributes.getBoolean(R.styleable.RippleView_enable_ripple, true);
      attributes.recycle();
      if (rippleOn) {
        // This is null when no background was set; the ripple then has neither a content layer nor
        // a mask layer.
        Drawable background = getBackground();
        RippleDrawable rippleDrawable =
            new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#66ffffff")), background,
                background);
        setBackground(rippleDrawable);
      }
      // Below API 21 none of this runs, and the view acts as a plain image view apart from being
      // clickable.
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
