/*
 * Finishes ProgramLoadTask's first load once a FullScreenController exists: stores it on the
 * activity, mounts its content view full size in the container, binds a SessionBinder, then opens
 * the event's URL and sets the title.
 */
package com.norvanex.modulecommon.activitys;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvanex.modulefunc.activitys.BaseApplication;

import app.download3.SessionBinder;
import app.prefs.events.FullScreenController;

class WebViewReadyCallback implements FullScreenController.PreviewLoadListener {
    final ProgramLoadTask task;

    WebViewReadyCallback(final ProgramLoadTask t) {
        task = t;
    }

    @Override
    public void onCreated(FullScreenController controller1) {
        task.activity.controller = controller1;
        task.activity.controller.setNightMode(!BaseApplication.getAppContext().isNightMode());
        // Clearing first keeps a single content view if onCreated runs again.
        task.activity.container.removeAllViews();
        task.activity.container.addView(task.activity.controller.getContentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SessionBinder sessionBinder = new SessionBinder(task.activity, task.activity.controller, task.activity);
        sessionBinder.bind();
        task.activity.controller.openUrl(task.event.getUrl());
        task.activity.setTitleText(task.event.getName());
    }
}
