/*
 * Refreshes the title of one plugin menu item from an installed extension's name. run asks the
 * runtime's extension controller for the installed list. When the list arrives, the entry whose id
 * matches extensionId supplies its metadata name to the menu item at index.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionNameUpdater implements Runnable {
    public final MainBaseActivity activity;
    public final String extensionId;
    /**
     * Position in activity.plugMenuItems whose title is replaced.
     */
    public final int index;

    public ExtensionNameUpdater(int index, MainBaseActivity activity, String extensionId) {
        this.activity = activity;
        this.extensionId = extensionId;
        this.index = index;
    }

    @Override
    public final void run() {
        ((GeckoRuntime) this.activity.getGeckoRuntime()).getWebExtensionController().list().accept(new GeckoResult.Consumer() {
            @Override // org.mozilla.geckoview.GeckoResult.Consumer
            public final void accept(Object result) {
                List list = (List) result;
                try {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        WebExtension webExtension = (WebExtension) it.next();
                        // If several entries share the id, the last one's name wins.
                        if (TextUtils.equals(webExtension.id, ExtensionNameUpdater.this.extensionId)) {
                            // Any exception, such as one from the index lookup or from missing
                            // metadata, is swallowed and leaves the title as it was.
                            ExtensionNameUpdater.this.activity.plugMenuItems.get(ExtensionNameUpdater.this.index).title = webExtension.metaData.name;
                        }
                    }
                } catch (Exception unused) {
                }
            }
        });
    }
}
