/*
 * ViewPager whose swipe paging can be turned off. While noScroll is true, it neither intercepts
 * nor consumes touch events, so swipes no longer change the page. setCurrentItem still moves pages
 * from code.
 */
package com.norvanex.modulecommon.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPage extends ViewPager {

    public boolean noScroll = false;


    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public NoScrollViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPage(@NonNull Context context) {
        super(context);
    }


    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);

    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves the whole gesture to the child pages.
        if (noScroll) return false;
        return super.onInterceptTouchEvent(ev);
    }


    // 设置是否可以滑动
    public void setNoScroll (boolean noScroll) {
        this.noScroll = noScroll;
    }
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Refusing touches that reach the pager directly also keeps it from dragging, so the event
        // goes back up to the parent.
        if (noScroll) return false;
        return super.onTouchEvent(ev);
    }

}
