/*
 * Sets the title of the activity's items entry at the stored index to the metaData name of the
 * installed extension whose id matches; with no match nothing changes. Any exception, such as an
 * index outside items, is caught and ignored, leaving titles as they were.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

class ExtensionNameConsumer implements GeckoResult.Consumer<List<WebExtension>> {
    final ExtensionNameUpdateRunnable updateRunnable;

    ExtensionNameConsumer(final ExtensionNameUpdateRunnable updateRunnable) {
        this.updateRunnable = updateRunnable;
    }

    @Override
    public void accept(List<WebExtension> extensions) {
        try {
            for (WebExtension ext : extensions) {
                if (TextUtils.equals(ext.id, updateRunnable.extensionId)) {
                    updateRunnable.activity.items
                            .get(updateRunnable.index)
                            .setTitle(ext.metaData.name);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
