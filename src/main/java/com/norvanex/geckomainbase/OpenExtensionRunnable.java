/*
 * Runs one second after ExtensionInstalledRunnable handles a matched id and opens the newly
 * installed extension's entry through the activity's clickPlugEntryOnUi.
 */
package com.norvanex.geckomainbase;

class OpenExtensionRunnable implements Runnable {
    final ExtensionInstalledRunnable installedRunnable;

    OpenExtensionRunnable(final ExtensionInstalledRunnable installedRunnable) {
        this.installedRunnable = installedRunnable;
    }

    @Override
    public void run() {
        installedRunnable.installConsumer.installRunnable.versionCallback.activity
            .clickPlugEntryOnUi(installedRunnable.extension);
    }
}
