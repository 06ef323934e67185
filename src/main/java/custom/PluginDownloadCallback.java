/*
 * Passed to ExtensionManager as the completion callback of the install that the plug_09 dialog's
 * OK button starts.
 */
package custom;

import app.autofill.ExtensionManager;

class PluginDownloadCallback implements ExtensionManager.DoneCallback {
    final PluginInstallConfirmListener listener;

    PluginDownloadCallback(final PluginInstallConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDone(boolean success) {

    }
}
