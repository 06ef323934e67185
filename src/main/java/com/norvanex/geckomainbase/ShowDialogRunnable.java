/*
 * Builds a WebExtensionPopup on the UI thread from the controller, the tabSession that
 * SessionReadyCallback stored, and that callback's action and extension. It keeps the popup in the
 * activity's popupDialog field and shows it.
 */
package com.norvanex.geckomainbase;

import app.prefs.events.FullScreenController;

class ShowDialogRunnable implements Runnable {
    final SessionReadyCallback callback;
    final FullScreenController controller;

    ShowDialogRunnable(final SessionReadyCallback callback,
                       final FullScreenController controller) {
        this.callback = callback;
        this.controller = controller;
    }

    @Override
    public void run() {
        callback.activity.popupDialog = new WebExtensionPopup(
                controller,
                callback.activity.tabSession,
                callback.action,
                callback.extension,
                callback.activity);
        callback.activity.popupDialog.show();
    }
}
