/*
 * Draws bitmap items for the HuaDongSelectedView picker, choosing each item's rectangle by
 * drawMode: stretched over the item, a fixed bitmap size, or fitted and centered with the bitmap's
 * aspect ratio kept. onSizeChanged sets the two edges that do not move, in dstR or, for mode 3, in
 * fixedR through setFixedSize, and drawItem sets the other two edges from curStart and itemSize.
 * adjustRect then shrinks a copy of that rectangle around its centre by a factor between minScale
 * and maxScale, based on relative and moveLength. The size-dependent rectangles use viewWidth and
 * viewHeight, which stay 0 until onSizeChanged runs.
 */
package com.calvevia.reward.tigermachine.tigersupport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.calvevia.reward.R;

import java.util.List;

public class BitmapHuaDongSelected extends HuaDongSelectedView<Bitmap> {

    // 1: stretch over the item, 3: fixed bitmap size, otherwise fit centered
    private int drawMode = 2;
    /**
     * Shrink factors for adjustRect; when both are 1, which is the default, every rectangle is
     * drawn unchanged.
     */
    private float minScale = 1f;
    private float maxScale = 1f;

    /**
     * -1 means unset; in mode 3 onSizeChanged replaces both values with the whole view size.
     */
    private int drawBitmapWidth = -1;
    private int drawBitmapHeight = -1;
    private int viewWidth, viewHeight;

    /**
     * Reused on every draw so drawItem allocates nothing; srcR keeps left and top at 0, so the
     * whole bitmap is always the source.
     */
    private final Rect srcR = new Rect();
    private final Rect dstR = new Rect();
    private final Rect fixedR = new Rect();
    private final Rect drawR = new Rect();

    public BitmapHuaDongSelected(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public BitmapHuaDongSelected(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes missing from the XML keep the field defaults, and recycle releases the TypedArray
     * once it has been read.
     */
    private void initAttrs(AttributeSet attrs) {
        if(attrs != null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BitmapScrollPicker);
            drawMode = ta.getInt(R.styleable.BitmapScrollPicker_spv_draw_bitmap_mode, drawMode);
            drawBitmapWidth = ta.getDimensionPixelOffset(R.styleable.BitmapScrollPicker_spv_draw_bitmap_width, drawBitmapWidth);
            drawBitmapHeight = ta.getDimensionPixelOffset(R.styleable.BitmapScrollPicker_spv_draw_bitmap_height, drawBitmapHeight);
            minScale = ta.getFloat(R.styleable.BitmapScrollPicker_spv_min_scale, minScale);
            maxScale = ta.getFloat(R.styleable.BitmapScrollPicker_spv_max_scale, maxScale);
            ta.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        if(drawMode == 1){
            if(isVertical()){
                dstR.top = 0;
                dstR.bottom = viewHeight;
            } else {
                dstR.left = 0;
                dstR.right = viewWidth;
            }
        }else if(drawMode == 3){
            // Only the width is tested for -1; if it is unset, both width and height take the view
            // size, for example 400×300.
            if(drawBitmapWidth == -1) {
                drawBitmapWidth = viewWidth;
                drawBitmapHeight = viewHeight;
            }
            setFixedSize(drawBitmapWidth, drawBitmapHeight);
        }else{
            // Mode 2 example, vertical: viewHeight 300 and an item width of 200 give maxBorderSize
            // 200, so dstR runs from 50 to 250.
            int maxBorderSize;
            if(isVertical()) {
                maxBorderSize = Math.min(viewHeight, getItemWidth());
            } else {
                maxBorderSize = Math.min(viewWidth, getItemHeight());
            }
            if(isVertical()){
                dstR.top = viewHeight / 2 - maxBorderSize / 2;
                dstR.bottom = viewHeight / 2 + maxBorderSize / 2;
            }else{
                dstR.left = viewWidth / 2 - maxBorderSize / 2;
                dstR.right = viewWidth / 2 + maxBorderSize / 2;
            }
        }
    }

    /**
     * drawR is a copy, so the shrinking done by adjustRect never changes dstR or fixedR for the
     * next item.
     */
    @Override
    public void drawItem(Canvas canvas, List<Bitmap> data, int position, int relative, float moveLength, float curStart) {
        int itemSize = getItemSize();
        Bitmap bitmap = data.get(position);
        srcR.right = bitmap.getWidth();
        srcR.bottom = bitmap.getHeight();

        if(drawMode == 1){
            if(isVertical()){
                dstR.left = (int) curStart + 0;
                dstR.right = (int) (curStart + itemSize - 0);
            }else{
                dstR.top = (int) curStart + 0;
                dstR.bottom = (int) (curStart + itemSize - 0);
            }
            drawR.set(dstR);
            adjustRect(drawR, relative, itemSize, moveLength);
            canvas.drawBitmap(bitmap, srcR, drawR, null);
        }else if(drawMode == 3){
            // Centres the fixed bitmap size inside the item: itemSize 200 and width 120 place it
            // from curStart+40 to curStart+160.
            if(isVertical()){
                fixedR.left = (int) curStart + (itemSize - drawBitmapWidth) / 2;
                fixedR.right = fixedR.left + drawBitmapWidth;
            }else{
                fixedR.top = (int) curStart + (itemSize - drawBitmapHeight) / 2;
                fixedR.bottom = fixedR.top + drawBitmapHeight;
            }
            drawR.set(fixedR);
            adjustRect(drawR, relative, itemSize, moveLength);
            canvas.drawBitmap(bitmap, srcR, drawR, null);
        }else{
            // scale first holds the bitmap's zoom on the fixed axis, then is reused for the margin
            // on the moving axis. Example: dstR height 200, a 100×100 bitmap and itemSize 240 give
            // zoom 2 and margin (240 − 200) / 2 = 20, so the item spans curStart+20 to
            // curStart+220 and stays square.
            float scale;
            if(isVertical()){
                scale = dstR.height() * 1f / bitmap.getHeight();
                scale = (int) ((itemSize - bitmap.getWidth() * scale) / 2);
            }else{
                scale = dstR.width() * 1f / bitmap.getWidth();
                scale = (int) ((itemSize - bitmap.getHeight() * scale) / 2);
            }
            if(isVertical()){
                dstR.left = (int) (curStart + scale);
                dstR.right = (int) (curStart + itemSize - scale);
            }else{
                dstR.top = (int) (curStart + scale);
                dstR.bottom = (int) (curStart + itemSize - scale);
            }
            drawR.set(dstR);
            adjustRect(drawR, relative, itemSize, moveLength);
            canvas.drawBitmap(bitmap, srcR, drawR, null);
        }
    }

    /**
     * The side cuts are floats added to int Rect edges, so each edge truncates. Example for
     * relative 0: minScale 0.5, maxScale 1, itemSize 200 and moveLength 50 give delta 0.75 and
     * factor 0.875, so a 200-wide rect loses 12.5 per side and left 0 becomes 12 while right 200
     * becomes 187.
     */
    private void adjustRect(Rect rect, int relative, int itemSize, float moveLength){
        if(minScale == 1.0f && maxScale == 1.0f) return;

        float actualSideCutWidth;
        float actualSideCutHeight;

        // Equal scales ignore position and shrink every item by the same factor.
        if(minScale == maxScale){
            actualSideCutWidth = (rect.width() - rect.width() * minScale) / 2;
            actualSideCutHeight = (rect.height() - rect.height() * minScale) / 2;
            rect.left += actualSideCutWidth;
            rect.right -= actualSideCutWidth;
            rect.top += actualSideCutHeight;
            rect.bottom -= actualSideCutHeight;
            return;
        }

        // For relative -1 and 1, moving toward its sign keeps minScale. Moving the other
        // way grows the scale linearly with |moveLength| / itemSize.
        if(relative == -1 || relative == 1){
            if((relative == -1 && moveLength < 0) || (relative == 1 && moveLength > 0)){
                actualSideCutWidth = (rect.width() - rect.width() * minScale) / 2;
                actualSideCutHeight = (rect.height() - rect.height() * minScale) / 2;
            }else{
                float delta = Math.abs(moveLength) / itemSize;
                actualSideCutWidth = (rect.width() - rect.width() * (minScale + (maxScale - minScale) * delta)) / 2;
                actualSideCutHeight = (rect.height() - rect.height() * (minScale + (maxScale - minScale) * delta)) / 2;
            }
        }else if(relative == 0){
            // For relative 0, moveLength 0 gives maxScale, and |moveLength| equal to itemSize gives
            // minScale.
            float value = itemSize - Math.abs(moveLength);  // 0 - itemSize
            float delta = value / itemSize;     // 0.0 - 1.0
            actualSideCutWidth = (rect.width() - rect.width() * (minScale + (maxScale - minScale) * delta)) / 2;
            actualSideCutHeight = (rect.height() - rect.height() * (minScale + (maxScale - minScale) * delta)) / 2;
        }else{
            // Items further than one step from the centre always use minScale.
            actualSideCutWidth = (rect.width() - rect.width() * minScale) / 2;
            actualSideCutHeight = (rect.height() - rect.height() * minScale) / 2;
        }

        rect.left += actualSideCutWidth;
        rect.right -= actualSideCutWidth;
        rect.top += actualSideCutHeight;
        rect.bottom -= actualSideCutHeight;
    }

    /**
     * maxBorderSize is computed from the current view size before the mode changes, and mode 3
     * keeps its fixedR, which only setFixedSize sets. Called before onSizeChanged, the sizes are 0
     * and dstR gets zero extent on its fixed axis.
     */
    public void setDrawMode(int drawMode) {
        int maxBorderSize;
        if(isVertical()) {
            maxBorderSize = Math.min(viewHeight, getItemWidth());
        } else {
            maxBorderSize = Math.min(viewWidth, getItemHeight());
        }

        this.drawMode = drawMode;

        if(drawMode == 1){
            if(isVertical()){
                dstR.top = 0;
                dstR.bottom = viewHeight;
            } else {
                dstR.left = 0;
                dstR.right = viewWidth;
            }
        }else if(drawMode != 3){
            if(isVertical()){
                dstR.top = viewHeight / 2 - maxBorderSize / 2;
                dstR.bottom = viewHeight / 2 + maxBorderSize / 2;
            }else{
                dstR.left = viewWidth / 2 - maxBorderSize / 2;
                dstR.right = viewWidth / 2 + maxBorderSize / 2;
            }
        }

        invalidate();
    }

    /**
     * Centres fixedR on the fixed axis: viewHeight 300 and height 120 give top 90 and bottom 210.
     * drawItem sets the other axis for each item from the stored width and height.
     */
    public void setFixedSize(int width, int height){
        if(isVertical()){
            fixedR.top = (viewHeight - height) / 2;
            fixedR.bottom = (viewHeight - height) / 2 + height;
        } else {
            fixedR.left = (viewWidth - width) / 2;
            fixedR.right = (viewWidth - width) / 2 + width;
        }
        drawBitmapWidth = width;
        drawBitmapHeight = height;
        invalidate();
    }

    public int getDrawMode() {
        return drawMode;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }
}
