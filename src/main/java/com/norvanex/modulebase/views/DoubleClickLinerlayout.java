/*
 * LinearLayout that counts ACTION_DOWN touches to tell whether two presses fall within 1000 ms,
 * keeping the count and the first press time between events. Every event is still passed to
 * LinearLayout, so normal touch handling is unchanged.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class DoubleClickLinerlayout extends LinearLayout {

    /**
     * 点击次数
     */
    private int count = 0;

    /**
     * 第一次点击的时间
     */
    private long firstClick = 0;

    /**
     * Holds the second press time only during the comparison and goes back to 0 right after it.
     */
    private long secondClick = 0;

    /**
     * 双击的最大间隔(ms)
     */
    private final int totalTime = 1000;


    public DoubleClickLinerlayout(Context context) {
        super(context);
    }

    public DoubleClickLinerlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleClickLinerlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DoubleClickLinerlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Example: a press at 5000 ms sets count 1 and firstClick 5000. A second press at 5400
            // ms is 400 ms later, under the limit, so both reset to 0. At 6500 ms instead, the
            // 1500 ms gap makes that press the new first press with count 1.
            count++;
            //如果第一次点击 记录时间
            if (1 == count) {
                firstClick = System.currentTimeMillis();
            } else if (2 == count) {
                //两次点击小于1000ms 也就是连续点击
                secondClick = System.currentTimeMillis();
                if (secondClick - firstClick < totalTime) {
                    count=0;
                    firstClick=0;
                }else {
                    firstClick=secondClick;
                    count=1;
                }
                secondClick = 0;
            }
        }
        // Whether the event is consumed is left to LinearLayout's default handling.
        return super.onTouchEvent(event);
    }

    private OnDoubleClickListener mCallback;

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {

    }

    public interface OnDoubleClickListener {
    }
}
