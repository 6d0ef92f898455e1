/*
 * Draws a row of equal-width slots, one per label, each a filled circle with its label underneath.
 * setData copies the labels and the current index, then redraws, and onDraw picks each circle's
 * color by comparing its position with index. An index past the last slot marks every slot done; a
 * negative index marks none done and none current.
 */
package com.calvevia.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Check-in track of the kitty task screen: one slot a day with its reward label. Slots before
 * index are done, the slot at index is today's, the rest are still to come.
 */
public class KittyView extends View {
    private final List<String> labels = new ArrayList<>();
    private int index;
    private final Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KittyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The label size is 12sp converted to pixels, so it follows the user's font scale.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> labels, int index) {
        this.labels.clear();
        // The labels are copied, so later changes to the caller's list do not show until setData
        // is called again.
        this.labels.addAll(labels);
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = labels.size();
        if (count == 0) {
            return;
        }
        // Example: a view 600px wide and 200px high with 6 labels gets slotWidth 100 and radius
        // min(100, 200)/4 = 25. The circles are centered at y 66.7 and x 50, 150, and so on up to
        // 550.
        float slotWidth = (float) getWidth() / count;
        float radius = Math.min(slotWidth, getHeight()) / 4f;
        float cy = getHeight() / 3f;
        for (int i = 0; i < count; i++) {
            float cx = slotWidth * i + slotWidth / 2f;
            if (i < index) {
                slotPaint.setColor(Color.parseColor("#FF43A047"));
            } else if (i == index) {
                slotPaint.setColor(Color.parseColor("#FFFF9800"));
            } else {
                slotPaint.setColor(Color.parseColor("#FFBDBDBD"));
            }
            canvas.drawCircle(cx, cy, radius, slotPaint);
            textPaint.setColor(Color.parseColor("#FF212121"));
            // The baseline sits one radius plus 1.2 text sizes below the center, so the label
            // clears the circle.
            canvas.drawText(labels.get(i), cx, cy + radius + textPaint.getTextSize() * 1.2f, textPaint);
        }
    }
}
