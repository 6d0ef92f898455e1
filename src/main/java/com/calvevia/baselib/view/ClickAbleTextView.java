/*
 * Text view that shows press feedback. When built on API 21 or later it turns its background into
 * a translucent white ripple, unless the enable_ripple attribute says false, and attaches the
 * click state-list animator. Whichever constructor is used, the three-argument one runs initView
 * after the superclass has read its attributes and background.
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

import androidx.appcompat.widget.AppCompatTextView;

import com.calvevia.baselib.R;

public class ClickAbleTextView extends AppCompatTextView {

    public ClickAbleTextView(Context context) {
        this(context, null);
    }

    public ClickAbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickAbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 设置点击的效果，点击之后显示半透明的水波纹
     */
    private void initView(Context context, AttributeSet attrs) {
        // Clicking must be on for touches to set the pressed state that triggers both effects.
        setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
            // The flag is true unless the XML sets it false, and the attribute array is released
            // right after the read.
            boolean rippleOn = attributes.getBoolean(R.styleable.RippleView_enable_ripple, true);
            attributes.recycle();
            if (rippleOn) {

                Drawable background = getBackground();
                // The prior background becomes both the drawn content and the mask, so a null
                // background leaves the ripple with neither.
                RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#66ffffff")), background, background);
                setBackground(rippleDrawable);
            }
            // The animator is loaded regardless of the ripple flag, but like the ripple only on
            // API 21 and later.
            StateListAnimator listAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.ripple_aniamtor_of_click);
            setStateListAnimator(listAnimator);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
