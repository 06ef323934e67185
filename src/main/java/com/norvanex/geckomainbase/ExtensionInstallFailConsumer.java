package com.norvanex.geckomainbase;

import android.text.TextUtils;

import org.mozilla.geckoview.GeckoResult;

class ExtensionInstallFailConsumer implements GeckoResult.Consumer<Throwable> {
    final VersionCheckCallback versionCallback;

    ExtensionInstallFailConsumer(final VersionCheckCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    @Override
    public void accept(Throwable e) {
        if (TextUtils.equals(versionCallback.extensionId, "addon-dev@mail.example")) {
            versionCallback.activity.goToHomePage();
        }
    }
}
