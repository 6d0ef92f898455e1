package com.calvevia.reward.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cover that the finger scratches away. The listener hears the erased percent as scratching goes
 * on, and once, the completion when that percent reaches the maximum; reset() restores the cover.
 * The erased share is counted on a grid of cells that the eraser's path has touched.
 */
public class ScratchView extends View {

    private static final int GRID = 20;
    private static final int COVER_COLOR = Color.parseColor("#BBBBBB");

    public interface EraseStatusListener {
        void onScratchStart(int nowPercent);

        void onScratchComplete(View view);
    }

    private EraseStatusListener eraseStatusListener;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap cover;
    private Canvas coverCanvas;
    private Bitmap watermark;
    private float eraserSize = 60f;
    private int maxPercent = 70;
    private final boolean[][] erasedCells = new boolean[GRID][GRID];
    private int erasedCount;
    private boolean completed;
    private float lastX, lastY;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStrokeWidth(eraserSize);
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        this.eraseStatusListener = listener;
    }

    /** Picture drawn over the grey cover. */
    public void setWatermark(int resId) {
        watermark = BitmapFactory.decodeResource(getResources(), resId);
        drawCover();
    }

    public void setEraserSize(float size) {
        eraserSize = size;
        eraser.setStrokeWidth(size);
    }

    /** Erased percent at which the card counts as scratched. */
    public void setMaxPercent(int percent) {
        maxPercent = percent;
    }

    /** Restores the whole cover. */
    public void reset() {
        for (boolean[] row : erasedCells) {
            java.util.Arrays.fill(row, false);
        }
        erasedCount = 0;
        completed = false;
        drawCover();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            drawCover();
        }
    }

    private void drawCover() {
        if (coverCanvas == null) {
            return;
        }
        coverCanvas.drawColor(COVER_COLOR, PorterDuff.Mode.SRC);
        if (watermark != null) {
            coverCanvas.drawBitmap(watermark, null, new Rect(0, 0, cover.getWidth(), cover.getHeight()), null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                markErased(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                if (coverCanvas != null) {
                    coverCanvas.drawPath(path, eraser);
                }
                // Mark the cells along the stroke, half an eraser apart.
                float dx = x - lastX;
                float dy = y - lastY;
                int steps = Math.max(1, (int) (Math.hypot(dx, dy) / (eraserSize / 2)));
                for (int i = 1; i <= steps; i++) {
                    markErased(lastX + dx * i / steps, lastY + dy * i / steps);
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.reset();
                reportProgress();
                break;
            default:
                break;
        }
        return true;
    }

    private void markErased(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = eraserSize / 2;
        float cellW = (float) w / GRID;
        float cellH = (float) h / GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                if (erasedCells[row][col]) {
                    continue;
                }
                float cx = (col + 0.5f) * cellW;
                float cy = (row + 0.5f) * cellH;
                if (Math.hypot(cx - x, cy - y) <= radius) {
                    erasedCells[row][col] = true;
                    erasedCount++;
                }
            }
        }
    }

    private void reportProgress() {
        if (completed) {
            return;
        }
        int percent = erasedCount * 100 / (GRID * GRID);
        if (eraseStatusListener != null) {
            eraseStatusListener.onScratchStart(percent);
        }
        if (percent >= maxPercent) {
            completed = true;
            // The rest of the cover goes at once.
            if (coverCanvas != null) {
                coverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                invalidate();
            }
            if (eraseStatusListener != null) {
                eraseStatusListener.onScratchComplete(this);
            }
        }
    }
}
