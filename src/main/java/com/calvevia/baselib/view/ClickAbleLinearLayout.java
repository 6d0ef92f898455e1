/*
 * Linear layout that, on API 21 and later, lays a translucent white ripple over its own background
 * unless enable_ripple is false, and always adds the click state-list animator. It has no
 * single-argument constructor, so it must be built with an AttributeSet, as during XML inflation.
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
import android.widget.LinearLayout;

import com.calvevia.baselib.R;

public class ClickAbleLinearLayout extends LinearLayout {
    public ClickAbleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickAbleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,attrs);
    }

    /**
     * 设置点击的效果，点击之后显示半透明的水波纹
     */
    private void initView(Context context, AttributeSet attrs) {
        // Being clickable lets touches drive the pressed state that the ripple and animator
        // respond to.
        setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
            // If enable_ripple is missing from the XML, it counts as true.
            boolean rippleOn = attributes.getBoolean(R.styleable.RippleView_enable_ripple, true);
            attributes.recycle();
            if (rippleOn) {
                Drawable background = getBackground();
                // Using the existing background as both content and mask keeps the ripple inside
                // the background's shape.
                RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#66ffffff")), background, background);
                setBackground(rippleDrawable);
            }
            // The animator is set even when the ripple is switched off.
            StateListAnimator listAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.ripple_aniamtor_of_click);
            setStateListAnimator(listAnimator);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
