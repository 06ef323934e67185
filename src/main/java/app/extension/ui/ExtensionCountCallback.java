/*
 * Counts enabled, non-built-in extensions in a GeckoView list and starts ExtensionManager's update
 * check with that count on the UI thread.
 */
package app.extension.ui;

import android.app.Activity;

import app.autofill.ExtensionManager;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

class ExtensionCountCallback implements GeckoResult.Consumer<List<WebExtension>> {
    final PlugLocalFragment fragment;

    ExtensionCountCallback(final PlugLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<WebExtension> list) {
        int count = 0;
        for (WebExtension extension : list) {
            if (extension.metaData.enabled && !extension.isBuiltIn) {
                count++;
            }
        }
        // A final copy for the lambda to capture; two enabled user extensions plus one built-in
        // give 2.
        final int finalCount = count;
        this.fragment.getActivity().runOnUiThread(() -> ExtensionManager.startUpdateCheck((Activity) fragment.context, finalCount));
    }
}
