/*
 * Delayed step posted by ExtensionInstalledRunnable for one matched id; it opens the installed
 * extension's entry on the activity through clickPlugEntryOnUi.
 */
package com.norvanex.geckomainbase;

class ShowExtensionPanelRunnable implements Runnable {
    final ExtensionInstalledRunnable installedRunnable;

    ShowExtensionPanelRunnable(final ExtensionInstalledRunnable installedRunnable) {
        this.installedRunnable = installedRunnable;
    }

    @Override
    public void run() {
        installedRunnable.installConsumer.installRunnable.versionCallback.activity
            .clickPlugEntryOnUi(installedRunnable.extension);
    }
}
