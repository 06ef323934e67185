/*
 * Posted one second after ExtensionInstalledRunnable handles a third matched id, it passes the
 * installed extension to the activity's clickPlugEntryOnUi.
 */
package com.norvanex.geckomainbase;

class ShowExtensionSettingsRunnable implements Runnable {
    final ExtensionInstalledRunnable installedRunnable;

    ShowExtensionSettingsRunnable(final ExtensionInstalledRunnable installedRunnable) {
        this.installedRunnable = installedRunnable;
    }

    @Override
    public void run() {
        installedRunnable.installConsumer.installRunnable.versionCallback.activity
            .clickPlugEntryOnUi(installedRunnable.extension);
    }
}
