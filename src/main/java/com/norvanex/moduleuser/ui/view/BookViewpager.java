/*
 * ViewPager that hands touches to its children instead of intercepting them when the scroll flag
 * is false.
 */
package com.norvanex.moduleuser.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BookViewpager extends ViewPager {
    /**
     * The flag is read on every intercept check, so a change takes effect on the next touch event.
     */
    public boolean scroll = true;


    public BookViewpager(Context context) {
        super(context);
    }

    public BookViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    final public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scroll) {
            try {
                // An exception thrown here is printed and treated as no interception.
                boolean result = super.onInterceptTouchEvent(ev);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }
}
