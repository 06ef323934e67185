/*
 * Inner ViewPager that stops its grandparent from intercepting during a drag unless the current
 * page is the first or the last. At either end, swipes can move the outer pager.
 */
package com.norvanex.moduleuser.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {





    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    final public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int mCurChildIndex = getCurrentItem();
                int totalItem = getAdapter().getCount();

                ViewGroup parent = (ViewGroup) getParent().getParent();

                // With 5 pages, indexes 1 to 3 block interception, while 0 and 4 release it so the
                // outer container can take the swipe.
                if (mCurChildIndex != totalItem - 1 && mCurChildIndex != 0) {
                    //父容器ViewPager禁止拦截触摸事件
                    parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    //父容器ViewPager允许拦截触摸事件
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // 按下时先禁止父容器拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

        }
        return super.dispatchTouchEvent(ev);
    }


}
