/*
 * Handles the result of an add-on version fetch and decides whether to install. A forced request
 * reinstalls through InstallExtensionRunnable on the UI thread, with a wait dialog. Otherwise a
 * newer remote version is installed in the background. For one fixed id, a result that is not
 * newer sends the activity home.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.FoxVersionBean;
import com.norvanex.modulefunc.utils.AddonListFetcher;

import app.web.BrowserUtils;

import org.mozilla.geckoview.GeckoRuntime;

class VersionCheckCallback implements AddonListFetcher.ResultCallback {
    final MainBaseActivity activity;
    final String currentVersion;
    final boolean forceInstall;
    final String extensionId;

    VersionCheckCallback(final MainBaseActivity activity,
                         final String currentVersion,
                         final boolean forceInstall,
                         final String extensionId) {
        this.activity = activity;
        this.currentVersion = currentVersion;
        this.forceInstall = forceInstall;
        this.extensionId = extensionId;
    }

    /**
     * A failed fetch does nothing, so creatingTab is not reset on this path.
     */
    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object resultObj) {
        // This is scheduled before any early return, so creatingTab is cleared after five seconds
        // even when the version is empty or parsing throws.
        activity.uiHandler.postDelayed(new ClearBusyFlagRunnable(this), 5000L);
        try {
            FoxVersionBean bean = (FoxVersionBean) resultObj;
            String newVersion = bean.getVersion();
            if (TextUtils.isEmpty(newVersion)) {
                return;
            }
            // Only a result of exactly 1 triggers the background install; any other value falls
            // through to the home-page check.
            int cmp = BrowserUtils.compareVersions(newVersion, currentVersion);
            String installUrl = bean.getUpdateurl();
            bean.getRebuild();
            GeckoRuntime runtime =
                    (GeckoRuntime) activity.getWebViewHolder();
            if (forceInstall) {
                activity.runOnUiThread(
                        new InstallExtensionRunnable(this, runtime, installUrl));
            } else if (cmp == 1) {
                runtime.getWebExtensionController()
                        .install(installUrl)
                        .accept(new ExtensionInstallSuccessConsumer(this),
                                new ExtensionInstallFailConsumer(this));
            } else if (TextUtils.equals(extensionId, "addon-dev@mail.example")) {
                activity.goToHomePage();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
