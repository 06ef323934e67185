/*
 * Called by FullScreenController once its preview is created. It stores the controller's web
 * engine as the activity's tabSession, then posts ShowDialogRunnable to the UI thread. The engine
 * must be a TabSession, and tabSession is set before the popup reads it.
 */
package com.norvanex.geckomainbase;

import app.prefs.events.FullScreenController;

import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;

class SessionReadyCallback implements FullScreenController.PreviewLoadListener {
    final MainBaseActivity activity;
    final WebExtension.Action action;
    final WebExtension extension;

    SessionReadyCallback(final MainBaseActivity activity,
                         final WebExtension.Action action,
                         final WebExtension extension) {
        this.activity = activity;
        this.action = action;
        this.extension = extension;
    }

    @Override
    public void onCreated(FullScreenController controller) {
        activity.tabSession = (TabSession) controller.getWebEngine();
        activity.runOnUiThread(new ShowDialogRunnable(this, controller));
    }
}
