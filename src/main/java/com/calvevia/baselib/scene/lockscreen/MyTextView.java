/*
 * Draws text with a sweeping band across it. onSizeChanged builds a horizontal gradient shader on
 * the text paint once the view has a width, and onDraw shifts that shader one step per frame and
 * schedules the next redraw.
 */
package com.calvevia.baselib.scene.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    private Paint paint;
    private LinearGradient gradient;
    private Matrix matrix;
    /**
     * Pixels moved per frame; with the 50 ms redraw delay this is 300 pixels per second.
     */
    private int step = 15;
    private int viewWidth = 0;
    private int offset = 0;
    private boolean animating = true;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0) {
                paint = getPaint();
                int bandWidth = viewWidth;
                String text = getText().toString();
                // Band width scales with text length; a 300 px view with 10 characters gets a 90
                // px band, and empty text uses the full width.
                if (text.length() > 0) bandWidth = viewWidth * 3 / text.length();
                int bgcolor = 0xFF000000;
                int tran = 0x88000000;
                // The gradient spans from -bandWidth to 0, opaque black in the middle and partly
                // transparent at both ends. CLAMP extends the edge color beyond that span, so text
                // outside the band stays partly transparent.
                gradient = new LinearGradient(
                        -bandWidth, 0, 0, 0,
                        new int[] {tran,  bgcolor, bgcolor, bgcolor,tran}, new float[]{0, 0.1f, 0.5f, 0.9f, 1f}, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                matrix = new Matrix();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating && matrix != null) {
            //计算文字的宽度用于计算后面的坐标
            float textWidth = getPaint().measureText(getText().toString());
            offset += step;
            // Wraps back to 0 once the band passes 100 px beyond the text. For 200 px of text the
            // offset runs from 15 to 300, and the next step resets it.
            if (offset > textWidth + 100 || offset < 1) offset = 0;
            matrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(50);
        }
    }
}
