/*
 * Runs on the UI thread for a forced install: it shows a wait dialog, then installs from the given
 * URL. Success goes to ExtensionInstallConsumer and failure to ExtensionInstallFailConsumer; both
 * paths close the dialog.
 */
package com.norvanex.geckomainbase;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;

import org.mozilla.geckoview.GeckoRuntime;

class InstallExtensionRunnable implements Runnable {
    final VersionCheckCallback versionCallback;
    final GeckoRuntime runtime;
    final String installUrl;

    InstallExtensionRunnable(final VersionCheckCallback versionCallback,
                             final GeckoRuntime runtime,
                             final String installUrl) {
        this.versionCallback = versionCallback;
        this.runtime = runtime;
        this.installUrl = installUrl;
    }

    @Override
    public void run() {
        // activityContext must be an AppCompatActivity, or the cast throws before the install
        // starts.
        WaitDialog.show((AppCompatActivity) versionCallback.activity.activityContext, "loading...");
        this.runtime.getWebExtensionController()
            .install(this.installUrl)
            .accept(new ExtensionInstallConsumer(this),
                    new ExtensionInstallFailConsumer(this.versionCallback));
    }
}
