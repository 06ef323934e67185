/*
 * SwipeRefreshLayout that decides, for each gesture, whether pull-to-refresh may start.
 * canChildScrollUp returning true blocks refresh. It returns true when childScrollable is set;
 * otherwise it asks viewGroup if one was set, or falls back to the default check.
 * dispatchTouchEvent sets childScrollable on every down touch.
 */
package com.norvanex.modulecommon.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.GsonProvider;

public class ScrollSwipeRefreshLightLayout extends SwipeRefreshLayout {
    public boolean childScrollable;
    public ViewGroup viewGroup;


    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public ScrollSwipeRefreshLightLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollSwipeRefreshLightLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean canChildScrollUp() {
        // For example, with viewGroup set and already at its top, canScrollVertically(-1) is
        // false, so refresh may start unless childScrollable is true.
        return this.childScrollable || (viewGroup != null ? viewGroup.canScrollVertically(-1) : super.canChildScrollUp());
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // refresh can only start from a touch near the top of the view
            if (ev.getY() < 250){
                // The flag is set on ACTION_DOWN, before super dispatches, and holds for the whole
                // gesture. A touch at y 100 with pullRefreshEnabled true gives false, so refresh
                // is allowed; a touch at y 250 or below in the view always blocks it.
                this.childScrollable = !GsonProvider.getInstance().pullRefreshEnabled;
            }else {
                this.childScrollable = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
