/*
 * Receives the version check for one plug-in. On success with a non-empty update URL, it posts an
 * InstallPromptRunnable to the adapter's activity on the UI thread. A failure, an empty URL, or an
 * Exception while reading the result shows the add-error dialog instead.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.FoxVersionBean;

public final class PlugVersionCallback implements CloudClient.ResultCallback {

    public final PlugInstallClickListener listener;
    public final String pluginId;

    public PlugVersionCallback(final PlugInstallClickListener listener, final String pluginId) {
        this.listener = listener;
        this.pluginId = pluginId;
    }

    @Override
    public final void onFailure() {
        PlugInstallClickListener click = this.listener;
        ExtensionAdapter.showAddErrorDialog(click.owner, click.extension);
    }

    @Override
    public final void onSuccess(Object data) {
        String newUrl;
        PlugInstallClickListener click = this.listener;
        ExtensionAdapter owner = click.owner;
        try {
            FoxVersionBean fo = (FoxVersionBean) data;
            newUrl = fo.getUpdateurl();
            if (!TextUtils.isEmpty(newUrl)) {
                owner.activity.runOnUiThread(new InstallPromptRunnable(this, newUrl));
                return;
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
        ExtensionAdapter.showAddErrorDialog(owner, click.extension);
    }
}
