/*
 * Callback for a cloud version query about one plug. On success it first schedules creatingTab to
 * be cleared after five seconds, then reads the remote version and update URL from the
 * FoxVersionBean. With useUiThread set it runs an InstallTask on the UI thread. Otherwise it
 * installs directly only when the version comparison returns 1. On that direct path, for one
 * specific extensionId, the read-mode message is sent to the activity whether the install succeeds
 * or fails, and also when no install is made.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.FoxVersionBean;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

import unnamed.BrowserUtils;
import unnamed.CloudClient;

public final class PlugInstaller implements CloudClient.ResultCallback {

    public final MainBaseActivity activity;
    /**
     * Passed as the second argument to compareVersions, with the remote version as the first.
     */
    public final String pluginId;
    public final String extensionId;
    /**
     * When true, InstallTask and its wait dialog handle the install, whatever value the version
     * comparison returns.
     */
    public final boolean useUiThread;

    public PlugInstaller(final MainBaseActivity activity,
                         final String pluginId,
                         final boolean useUiThread,
                         final String extensionId) {
        this.activity = activity;
        this.pluginId = pluginId;
        this.useUiThread = useUiThread;
        this.extensionId = extensionId;
    }

    @Override
    public void onSuccess(final Object result) {
        // The reset of creatingTab is scheduled before the parsing below, so it still runs if the
        // cast or a later step throws.
        activity.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.creatingTab = false;
            }
        }, 5000);
        try {
            // A result of any other type throws ClassCastException, which the catch below prints,
            // and nothing is installed.
            FoxVersionBean bean = (FoxVersionBean) result;
            String remoteVersion = bean.getVersion();
            // A null or empty version skips all install and read-mode work.
            if (!TextUtils.isEmpty(remoteVersion)) {
                int remoteVersionBiggerThanLocal =
                        BrowserUtils.compareVersions(remoteVersion, pluginId);
                String updateUrl = bean.getUpdateurl();
                @SuppressWarnings("unused")
                Integer rebuild = bean.getRebuild();
                GeckoRuntime runtime = (GeckoRuntime) activity.getGeckoRuntime();
                if (useUiThread) {
                    activity.runOnUiThread(new InstallTask(this, runtime, updateUrl));
                } else {
                    // Only a result of exactly 1 leads to an install; any other value, such as 0
                    // or -1, goes to the else branch with no install.
                    if (remoteVersionBiggerThanLocal == 1) {
                        runtime.getWebExtensionController().install(updateUrl).accept(
                                new GeckoResult.Consumer<WebExtension>() {
                                    @Override
                                    public void accept(final WebExtension extension) {
                                        if (TextUtils.equals(extensionId, "reader@plugins.example")) {
                                            MainBaseActivity.sendReadModeMessage(activity);
                                        }
                                    }
                                }, new GeckoResult.Consumer<Throwable>() {
                                    @Override
                                    public void accept(final Throwable throwable) {
                                        if (TextUtils.equals(extensionId, "reader@plugins.example")) {
                                            MainBaseActivity.sendReadModeMessage(activity);
                                        }
                                    }
                                });
                    } else {
                        // When no install is made, the same id gets the read-mode message at once.
                        if (TextUtils.equals(extensionId, "reader@plugins.example")) {
                            MainBaseActivity.sendReadModeMessage(activity);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }
}
