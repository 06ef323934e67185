/*
 * Searches a list of GeckoView extensions for one fixed extension id. Each match that is enabled
 * is disabled as a user action, and the activity's current tab session is reloaded. Any exception,
 * including a failed cast on a non-WebExtension element, is printed and ends the scan early.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class DarkReaderDisableTask implements Runnable {
    public final MainBaseActivity.ExtensionListConsumer activity;
    public final List extensions;

    public DarkReaderDisableTask(MainBaseActivity.ExtensionListConsumer activity, List extensions) {
        this.activity = activity;
        this.extensions = extensions;
    }

    @Override
    public final void run() {
        MainBaseActivity.ExtensionListConsumer adapter = this.activity;

        try {
            Iterator iterator = this.extensions.iterator();

            while (true) {
                WebExtension extension;
                // The inner do-while skips entries with another id. The outer loop does not break
                // after a match, so every matching entry is handled until the iterator runs out.
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    Object next = iterator.next();
                    extension = (WebExtension) next;
                } while (!TextUtils.equals(extension.id, "addon@darkreader.org"));

                boolean enabled = extension.metaData.enabled;
                if (enabled) {
                    WebExtensionController controller = adapter.runtime.getWebExtensionController();
                    controller.disable(extension, WebExtensionController.EnableSource.USER);
                    adapter.outer.getCurrentTabSession().reload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
