/*
 * Handles success of the background install that VersionCheckCallback starts when a newer version
 * exists. The extension result is unused; only for one fixed id does it send the activity home.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

class ExtensionInstallSuccessConsumer implements GeckoResult.Consumer<WebExtension> {
    final VersionCheckCallback versionCallback;

    ExtensionInstallSuccessConsumer(final VersionCheckCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    @Override
    public void accept(WebExtension extension) {
        if (TextUtils.equals(versionCallback.extensionId, "addon-dev@mail.example")) {
            versionCallback.activity.goToHomePage();
        }
    }
}
