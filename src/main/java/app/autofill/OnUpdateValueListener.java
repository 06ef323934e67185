/*
 * Handles a finished GeckoView install from an update URL: it adds the extension to the shared
 * builder when the installed version changed, then returns control to
 * ExtensionManager.checkUpdates.
 */
package app.autofill;

import android.text.TextUtils;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

class OnUpdateValueListener implements GeckoResult.OnValueListener<WebExtension, Object> {
    final DownloadRunnable downloadRunnable;
    OnUpdateValueListener(final DownloadRunnable downloadRunnable) {
        this.downloadRunnable = downloadRunnable;
    }
    @Override
    public GeckoResult<Object> onValue(WebExtension extension) throws Throwable {
        // A null result or an unchanged version adds nothing; the name is taken from the newly
        // installed extension.
        if (extension != null && !TextUtils.equals(downloadRunnable.callback.extension.metaData.version, extension.metaData.version)) {
            downloadRunnable.callback.builder.append(extension.metaData.name).append("、");
        }
        UpdateCallback state = downloadRunnable.callback;
        ExtensionManager.checkUpdates(state.index, state.builder, state.list, state.activity);
        return null;
    }
}
