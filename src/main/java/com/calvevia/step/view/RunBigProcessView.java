/*
 * Draws a circular progress gauge. A track arc covers arcRatio of a circle, with its gap centered
 * at the bottom, and a second arc over it shows the current progress. A prerendered thumb bitmap
 * sits at the end of the progress arc. Colors come from styled attributes and are baked into the
 * paints and the thumb once at construction. onSizeChanged and setProcess both derive the sweep
 * and thumb position from the view size, and draw paints these cached values once a size is known.
 */
package com.calvevia.step.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvevia.baselib.utils.DensityUtil;
import com.calvevia.step.R;

public class RunBigProcessView extends View {

    /**
     * These fields are static, so colors read from one instance's attributes become the defaults
     * for every instance constructed after it.
     */
    private static int backgroundColor = Color.parseColor("#297365");
    private static int processColor = Color.parseColor("#FFFFFF");
    private static int thumbStrokeColor = Color.parseColor("#FF12C56F");
    private Paint backgroundPaint, progressPaint, thumbPaint;
    private Bitmap thumbBitmap;
    private float progress = 0.0f;
    private float maxProgress = 1.0f;
    private int viewWidth = -1;
    private int viewHeight = -1;
    private RectF arcBounds = null;
    int strokeWidth;
    int padding;
    int thumbSize;

    private float startAngle, sweepAngle, progressSweep;
    private float arcRatio = 0.7f; // fraction of a full circle

    private int radius = 0;

    private Point thumbPosition = new Point();

    public RunBigProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunBigProcessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RunBigProcessView);
        backgroundColor = a.getColor(R.styleable.RunBigProcessView_background_color, backgroundColor);
        processColor = a.getColor(R.styleable.RunBigProcessView_process_color, processColor);
        thumbStrokeColor = a.getColor(R.styleable.RunBigProcessView_thumb_stroke_color, processColor);
        a.recycle();
        initDrawing();
    }

    private void initDrawing() {
        strokeWidth= DensityUtil.dpToPx(getContext(),7);
        padding = DensityUtil.dpToPx(getContext(),15);
        thumbSize = DensityUtil.dpToPx(getContext(),20);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setColor(processColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The thumb is painted once into a thumbSize square: an outer disc of radius thumbSize/2
        // minus 3dp in thumbStrokeColor with a soft shadow, then a white disc 2dp smaller, which
        // leaves a colored ring.
        thumbBitmap = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(thumbBitmap);
        thumbPaint.setShadowLayer(DensityUtil.dpToPx(getContext(),2), 0, DensityUtil.dpToPx(getContext(),1), Color.parseColor("#FFB4FFAD"));
        thumbPaint.setColor(thumbStrokeColor);
        canvas.drawCircle(thumbSize / 2, thumbSize / 2, thumbSize / 2 - DensityUtil.dpToPx(getContext(),3), thumbPaint);
        // A zero radius clears the shadow, both for the white disc and when thumbPaint later draws
        // the bitmap.
        thumbPaint.setShadowLayer(0, 0, 3, 0xFFFFFFFF);
        thumbPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawCircle(thumbSize / 2, thumbSize / 2, thumbSize / 2 - DensityUtil.dpToPx(getContext(),5), thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        arcBounds = new RectF(0 + strokeWidth, 0 + strokeWidth, w - strokeWidth, w - strokeWidth);
        // Canvas angles start at 3 o'clock and run clockwise, so 90 points straight down. With
        // arcRatio 0.7 the gap is 108 degrees, and the arc starts at 144 and sweeps 252 degrees
        // over the top.
        startAngle = 90 + 360.0f * (1 - arcRatio) / 2;
        sweepAngle = 360.0f * arcRatio;
        progressSweep = sweepAngle * progress / maxProgress;
        radius = (Math.min(w, h) - strokeWidth - strokeWidth) / 2;
        // The angle is in degrees from straight down, converted to radians by dividing by 180 and
        // multiplying by PI. At progress 0 it is 54 degrees, at the lower left where the arc
        // starts; at 1 it is 306, at the lower right.
        double angle = (progress / maxProgress * sweepAngle + 360.0f * (1 - arcRatio) / 2) / 180;
        double rad = angle * Math.PI;
        // Half the bitmap size is subtracted so the thumb is centered on the arc point.
        thumbPosition.x = (int) (w / 2 - radius * Math.sin(rad)) - thumbBitmap.getWidth() / 2;
        thumbPosition.y = (int) (h / 2 + radius * Math.cos(rad)) - thumbBitmap.getHeight() / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (viewHeight == -1 || viewWidth == -1) // onSizeChanged() is not executed yet
            return;
        if (arcBounds == null)
            return;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, backgroundPaint);
        canvas.drawArc(arcBounds, startAngle, progressSweep, false, progressPaint);
        canvas.drawBitmap(thumbBitmap, thumbPosition.x, thumbPosition.y, thumbPaint);
    }

    public void setProcess(float process) {
        // Progress is clamped to 0..1, and with maxProgress at 1 the fraction is the progress
        // itself. Before the first layout the view size is -1, so these positions mean nothing
        // until onSizeChanged recomputes them.
        this.progress = Math.max(process, 0);
        this.progress = Math.min(this.progress, 1);
        progressSweep = sweepAngle * progress / maxProgress;
        radius = (Math.min(viewWidth, viewHeight) - strokeWidth - strokeWidth) / 2;
        double angle = (progress / maxProgress * sweepAngle + 360.0f * (1 - arcRatio) / 2) / 180;
        double rad = angle * Math.PI;
        thumbPosition.x = (int) (viewWidth / 2 - radius * Math.sin(rad)) - thumbBitmap.getWidth() / 2;
        thumbPosition.y = (int) (viewHeight / 2 + radius * Math.cos(rad)) - thumbBitmap.getHeight() / 2;
        postInvalidateOnAnimation();
    }

}
