/*
 * Shows a vertical bar that fills from the bottom: the child view process sits over process_bg,
 * and its height is set to the view height times process divided by max. Either setter or a size
 * change recomputes that height. Until the first onSizeChanged the size fields stay -1 and updates
 * are skipped; the stored values are applied once a size arrives.
 */
package com.calvevia.step.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calvevia.step.R;

public class RunDayProcessView extends LinearLayout {

    private View processBgView;
    private View processView;

    private int process = 0;
    private int max = 0;

    private int width = -1;
    private int height = -1;

    public RunDayProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunDayProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    private void initViews(Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.rundayprocessview_childs, this, true);
        processBgView = layout.findViewById(R.id.process_bg);
        processView = layout.findViewById(R.id.process);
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
        // Example: process 3000, max 6000 and a 400px height give a 200px bar.
        lp.height = (int)(height * process);
        processView.setLayoutParams(lp);
    }

    /**
     * 获得完成百分比[0..1]
     */
    private float getProcess(){
        // A zero max avoids dividing by zero. A negative count with a positive max gives a
        // negative fraction, which updateProgressView ignores.
        if (max == 0 || process == 0)
            return 0;
        return Math.min(process * 1.0f / max, 1.0f);
    }

    public void setProcess(int process) {
        this.process = process;
        updateProgressView();
    }

    public void setMax(int max) {
        this.max = max;
        updateProgressView();
    }

    public void setProcessBgColor(int color){
        if (processBgView != null)
            processBgView.setBackgroundColor(color);
    }

    public void setProcessColor(int color){
        if (processView != null)
            processView.setBackgroundColor(color);
    }
}
