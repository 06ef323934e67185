package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;

import org.mozilla.geckoview.GeckoResult;

class ExtensionInstallFailConsumer implements GeckoResult.Consumer<Throwable> {
    final VersionCheckCallback versionCallback;

    ExtensionInstallFailConsumer(final VersionCheckCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    @Override
    public void accept(Throwable e) {
        // Only a forced install showed a wait dialog (InstallExtensionRunnable); it is closed here
        // as ExtensionInstalledRunnable closes it after a success.
        if (versionCallback.forceInstall) {
            TipDialog.dismiss();
        }
        if (TextUtils.equals(versionCallback.extensionId, "addon-dev@mail.example")) {
            versionCallback.activity.goToHomePage();
        }
    }
}
