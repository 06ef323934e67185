/*
 * Completion callback for a repair run: it reaches the fragment through the confirm listener
 * chain, then dismisses the tip dialog and reloads the list on the UI thread.
 */
package app.extension.ui;

import android.app.Activity;

import com.kongzue.dialog.v3.TipDialog;

import app.autofill.ExtensionManager;

class ReloadCallback implements ExtensionManager.DoneCallback {
    final RepairConfirmListener confirmListener;

    ReloadCallback(final RepairConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onDone(boolean isMatched) {
        final Activity activity = this.confirmListener.listener.fragment.getActivity();
        // A detached fragment has no activity, so nothing is updated.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            TipDialog.dismiss();
            confirmListener.listener.fragment.reloadExtensions();
        });
    }
}
