/*
 * Runnable posted to the UI thread after an update changes the version; it tells the host activity
 * through ExtensionDetailCallback, which the activity must implement for the cast to succeed.
 */
package com.norvanex.modulewebgecko;

public final class UpdateDoneNotifier implements Runnable {
    public final UpdateValueListener valueListener;

    public UpdateDoneNotifier(final UpdateValueListener valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    public final void run() {
        UpdateValueListener listener = this.valueListener;
        ExtensionDetailDialog dialog = listener.dialog;
        ((ExtensionDetailDialog.ExtensionDetailCallback) dialog.activity).onExtensionUpdated();
    }
}
