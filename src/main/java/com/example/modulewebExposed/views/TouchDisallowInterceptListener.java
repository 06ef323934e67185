/*
 * Touch listener on a tab's web content. It marks the tab as touched and, inside a feed host with
 * the container-touch flag on, stops the feed's list from intercepting touches between DOWN and
 * UP. The touched mark in tabFlags is what lets WebChromeCallback take over http(s) navigations
 * for this controller. It always returns false, so the view still handles the event.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import feed.FeedHost;

import app.prefs.events.FullScreenController;

import app.web.FeatureFlags;

class TouchDisallowInterceptListener implements View.OnTouchListener {
    final WebViewInitListener listener;
    final FullScreenController controller;

    /*package*/ TouchDisallowInterceptListener(final WebViewInitListener listener, final FullScreenController fullScreenController) {
        this.listener = listener;
        this.controller = fullScreenController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (listener.view.context instanceof FeedHost) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (listener.view.callback != null) {
                    // In a feed host, every DOWN first tells the view's callback that this view is
                    // detached, before any flag changes.
                    listener.view.callback.onDetached(listener.view);
                }
            }
        }

        // This runs on every event, including MOVE. The value is always true, so only the presence
        // of the key matters.
        listener.view.tabFlags.put(controller, true);
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            if (FeatureFlags.useContainerTouch()) {
                Context context = listener.view.context;
                if (context instanceof FeedHost) {
                    View listView = ((FeedHost) context).getListView();
                    // A null list view is skipped. A non-null one is cast to RecyclerView before
                    // interception is disallowed.
                    if (listView != null)
                        ((RecyclerView) listView).requestDisallowInterceptTouchEvent(true);
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // 单击时 DOWN、UP 会连续出现，这时候要把审判权还给父控件
            if (FeatureFlags.useContainerTouch()) {
                Context context = listener.view.context;
                if (context instanceof FeedHost) {
                    View listView = ((FeedHost) context).getListView();
                    // Releasing on UP matches the DOWN above, so a plain tap leaves the list free
                    // to intercept again.
                    if (listView != null)
                        ((RecyclerView) listView).requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        return false;
    }
}
