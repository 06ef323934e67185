/*
 * ViewPager whose touch interception treats an IllegalArgumentException from the standard
 * ViewPager logic as "do not intercept", so the event goes on to the child page instead of ending
 * the gesture with a crash.
 */
package com.norvanex.modulefunc.views.photosort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 拦截时出现参数异常则视为不拦截
            return false;
        }
    }

}
