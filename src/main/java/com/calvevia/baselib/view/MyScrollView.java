/*
 * Nested scroll view that reports scrolling and, after a pause, an idle state. Every scroll change
 * calls onScrolling and restarts a one-second delayed message, whose arrival calls onScrollIdle.
 * Idle is therefore reported once, one second after the last scroll change.
 */
package com.calvevia.baselib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView {
    private OnScrollStatusListener onScrollStatusListener;

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    //通过handler实现延时判断当前是否滑动状态
                    if (onScrollStatusListener != null) {
                        onScrollStatusListener.onScrollIdle();
                    }
                    break;
            }
        }
    };

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, no message is queued, so a listener set later only takes effect
        // from the next scroll change.
        if (onScrollStatusListener != null) {
            if (mHandler != null) {
                onScrollStatusListener.onScrolling();
                //移除已有的消息
                mHandler.removeCallbacksAndMessages(null);
                //发送延时判断
                mHandler.sendEmptyMessageDelayed(1000, 1000);
            }
        }

    }

    public void setOnScrollStatusListener(OnScrollStatusListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending idle message, so onScrollIdle does not fire for a detached view.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface OnScrollStatusListener {
        //滑动状态，停止
        void onScrollIdle();

        //正在滑动
        void onScrolling();
    }
}
