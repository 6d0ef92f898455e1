/*
 * Five-star rating row built from a layout of five ImageViews. Once inflation from XML finishes,
 * initStars adds that child layout, collects the stars in order into a list and sets them all
 * gray. A click on a star lights that star and every star before it, grays the rest, and passes
 * the star count to the listener; setRating redraws the same way without notifying anyone. The
 * stars list stays null until onFinishInflate runs, so setRating needs inflation to have finished.
 */
package com.calvevia.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点五个星的那个自定义的bar
 */
public class MyRatingBar extends LinearLayout {

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    /**
     * Index i holds the star for rating i + 1; the click handlers and setRating both rely on this
     * order.
     */
    List<ImageView> stars;

    /**
     * Optional; when it is null, clicks still redraw the stars but report nothing.
     */
    private OnRatingChangeListener ratingChangeListener;

    public void setOnRatingChangeListener(OnRatingChangeListener ratingChangeListener) {
        this.ratingChangeListener = ratingChangeListener;
    }

    /**
     * Neither constructor builds the stars; that waits for onFinishInflate.
     */
    public MyRatingBar(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Because this runs only after XML inflation, the stars exist only for a bar inflated from
        // a layout.
        initStars();
    }

    private void initStars() {
        // Inflates v_custom_ratingbar with this view as parent and attaches its children, so the
        // star IDs can then be found on this view.
        inflate(getContext(), R.layout.v_custom_ratingbar, this);
        stars = new ArrayList<>();
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);
        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setImageResource(R.drawable.star_gray);
        }



        // Clicking star N grays stars from index N, then lights stars 0 to N-1, then reports N.
        // Reported ratings are therefore always 1 to 5. With no listener set, nothing is reported.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the click to the AppLog tracker before the stars change.
                Tracker.onClick(v);
                for (int i = 1; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.drawable.star_gray);
                }
                for (int i = 0; i < 1; i++) {
                    stars.get(i).setImageResource(R.drawable.star);
                }
                if (ratingChangeListener != null) ratingChangeListener.onRatingChanged(1);
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                for (int i = 2; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.drawable.star_gray);
                }
                for (int i = 0; i < 2; i++) {
                    stars.get(i).setImageResource(R.drawable.star);
                }
                if (ratingChangeListener != null) ratingChangeListener.onRatingChanged(2);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                for (int i = 3; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.drawable.star_gray);
                }
                for (int i = 0; i < 3; i++) {
                    stars.get(i).setImageResource(R.drawable.star);
                }
                if (ratingChangeListener != null) ratingChangeListener.onRatingChanged(3);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                for (int i = 4; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.drawable.star_gray);
                }
                for (int i = 0; i < 4; i++) {
                    stars.get(i).setImageResource(R.drawable.star);
                }
                if (ratingChangeListener != null) ratingChangeListener.onRatingChanged(4);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                for (int i = 5; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.drawable.star_gray);
                }
                for (int i = 0; i < 5; i++) {
                    stars.get(i).setImageResource(R.drawable.star);
                }
                if (ratingChangeListener != null) ratingChangeListener.onRatingChanged(5);
            }
        });
    }

    /**
     * Redraws the bar for a count without calling the listener: stars at index rating and above go
     * gray, and the first rating stars light. For rating 3, indexes 3 and 4 are gray and 0 to 2
     * are lit; rating 0 grays all of them. Valid ratings run from 0 to 5, since the second loop
     * indexes up to rating - 1.
     */
    public void setRating(final int rating) {
        for (int i = rating; i < stars.size(); i++) {
            stars.get(i).setImageResource(R.drawable.star_gray);
        }
        for (int i = 0; i < rating; i++) {
            stars.get(i).setImageResource(R.drawable.star);
        }
    }


    /**
     * Receives the star count, 1 to 5, each time a star is clicked, even if it equals the current
     * rating.
     */
    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }


}
