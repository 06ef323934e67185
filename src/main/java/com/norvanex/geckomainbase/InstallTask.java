/*
 * Runnable that PlugInstaller builds and runs on the UI thread. It installs an extension from the
 * update URL through the runtime's WebExtensionController. The result goes to
 * InstallSuccessConsumer or to InstallErrorConsumer, and each is given this task so it can reach
 * the installer and its activity.
 */
package com.norvanex.geckomainbase;

import com.kongzue.dialog.v3.WaitDialog;

import org.mozilla.geckoview.GeckoRuntime;

public final class InstallTask implements Runnable {
    public final PlugInstaller installer;
    public final GeckoRuntime runtime;
    public final String updateUrl;

    public InstallTask(final PlugInstaller installer, final GeckoRuntime runtime,
                       final String updateUrl) {
        this.installer = installer;
        this.runtime = runtime;
        this.updateUrl = updateUrl;
    }

    public void run() {
        // The dialog is shown before the install starts. PostInstallRunnable calls
        // TipDialog.dismiss() after a success, InstallErrorConsumer after a failure.
        WaitDialog.show(
                installer.activity,
                "loading...");
        // install returns right away; one of the consumers runs later, when GeckoView completes
        // the result.
        runtime.getWebExtensionController().install(updateUrl).accept(
                new InstallSuccessConsumer(InstallTask.this),
                new InstallErrorConsumer(InstallTask.this));
    }
}
