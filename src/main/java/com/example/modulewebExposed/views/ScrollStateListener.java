/*
 * Pauses Glide image requests while a list is flung or dragged and resumes them once it is idle,
 * so images load only after scrolling stops.
 */
package com.example.modulewebExposed.views;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import com.bumptech.glide.Glide;

public final class ScrollStateListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // Fling and touch scroll share one branch, so any movement pauses requests.
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                    Context context = view.getContext();
                    // A null view context falls back to the application context, so Glide.with
                    // always gets one.
                    if (context == null) {
                        context = BaseApplication.getAppContext();
                    }
                    // A destroyed activity falls back to the application context
                    Glide.with(context instanceof Activity && ((Activity) context).isDestroyed()
                            ? BaseApplication.getAppContext() : context).pauseRequests();
                    break;
                }
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                    Context context = view.getContext();
                    if (context == null) {
                        context = BaseApplication.getAppContext();
                    }
                    // Same fallbacks as the scrolling case, since Glide.with throws for a
                    // destroyed Activity.
                    Glide.with(context instanceof Activity && ((Activity) context).isDestroyed()
                            ? BaseApplication.getAppContext() : context).resumeRequests();
                    break;
                }
            }
        }

        /**
         * Scroll positions are not needed; only state changes matter.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
