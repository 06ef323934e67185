/*
 * Walks a delivered list of installed extensions and disables, as a user action, those whose id
 * matches either of the two helper ids below. Both ids take the same action, and entries with
 * other ids are skipped.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class HelperDisableConsumer implements GeckoResult.Consumer {
    public final WebExtensionController controller;

    public HelperDisableConsumer(WebExtensionController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object result) {
        List list = (List) result;
        try {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                WebExtension extension = (WebExtension) it.next();
                if (TextUtils.equals(extension.id, "ttfhelper@norvanex.com")) {
                    this.controller.disable(extension, WebExtensionController.EnableSource.USER);
                } else if (TextUtils.equals(extension.id, "ttfhelpersys@norvanex.com")) {
                    this.controller.disable(extension, WebExtensionController.EnableSource.USER);
                }
            }
        } catch (Exception e) {
            // An exception at any entry ends the walk, so extensions after it keep their state.
            // The error is only printed.
            e.printStackTrace();
        }
    }
}
