/*
 * Receives a list of installed web extensions and disables, as a user action, each one whose id
 * equals the single helper id checked below. Entries are checked one at a time against the
 * controller given at construction.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class CustomFontHelperDisableConsumer implements GeckoResult.Consumer {
    public final WebExtensionController controller;

    public CustomFontHelperDisableConsumer(WebExtensionController controller) {
        this.controller = controller;
    }

    @Override // org.mozilla.geckoview.GeckoResult.Consumer
    public final void accept(Object result) {
        List list = (List) result;
        try {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                WebExtension extension = (WebExtension) it.next();
                // TextUtils.equals accepts a null id, which simply does not match.
                if (TextUtils.equals(extension.id, "ttfhelper@norvanex.com")) {
                    this.controller.disable(extension, WebExtensionController.EnableSource.USER);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null list or an entry that is not a WebExtension, ends the
            // loop and is only printed, so later entries keep their state.
            e.printStackTrace();
        }
    }
}
