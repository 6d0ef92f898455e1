/*
 * Fills a bar from the bottom and shows the raw count in a text view. The bar height is the view
 * height minus a 12dp inset, times the capped ratio of process to max. The setters and size
 * changes all call updateProgressView, which does nothing until the first onSizeChanged supplies a
 * size.
 */
package com.calvevia.step.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevia.baselib.utils.DensityUtil;
import com.calvevia.step.R;

public class RunDayProcessViewClear extends LinearLayout {

    private TextView stepText;
    private View processView;

    private int process = 0;
    private int max = 0;

    private int width = -1;
    private int height = -1;


    private int inset = -1;

    public RunDayProcessViewClear(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunDayProcessViewClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    private void initViews(Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.rundayprocessviewclear_childs, this, true);
        stepText = layout.findViewById(R.id.step);
        processView = layout.findViewById(R.id.process);
        inset = DensityUtil.dpToPx(context, 12);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        updateProgressView();
    }

    private void updateProgressView(){
        float process = getProcess();
        if (process < 0 || width < 0 || height < 0) {
            return;
        }
        ViewGroup.LayoutParams lp = processView.getLayoutParams();
        // Example: at a density of 3 the inset is 36px, so with height 412, process 4000 and max
        // 8000 the bar is 376 times 0.5, or 188px.
        lp.height = (int)((height - inset) * process);
        processView.setLayoutParams(lp);
        // Shows the field, the raw count, not the local fraction that shadows it; the text is
        // refreshed only when the early return above is not taken.
        stepText.setText("" + this.process);
    }

    /**
     * 获得完成百分比
     */
    private float getProcess(){
        // Capped at 1, so a count above max fills no more than height minus inset. A max of 0
        // yields 0.
        if (max == 0 || process == 0)
            return 0;
        return Math.min(process * 1.0f / max, 1);
    }

    public void setProcess(int process) {
        this.process = process;
        updateProgressView();
    }

    public void setMax(int max) {
        this.max = max;
        updateProgressView();
    }

}
