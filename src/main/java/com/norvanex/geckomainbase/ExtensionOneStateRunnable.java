/*
 * Looks up one extension by a fixed id in the list and opens its entry, first enabling it or
 * allowing it in private browsing when needed. If it is not installed, it asks the activity to
 * create a tab for that id instead. The enable and allow steps are posted to the UI thread, and
 * each gets the same extension twice, as both the one to change and the one to open.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.WebExtension;

 class ExtensionOneStateRunnable implements Runnable {
    final List extensions;
    final ExtensionOneConsumer consumer;

    ExtensionOneStateRunnable(final ExtensionOneConsumer consumer2, final List list) {
        this.consumer = consumer2;
        this.extensions = list;
    }

    @Override
    public void run() {
        WebExtension targetExtension = null;
        Iterator it = this.extensions.iterator();
        while (true) {
            if (it.hasNext()) {
                WebExtension extension = (WebExtension) it.next();
                
                // Only the first match counts.
                if (TextUtils.equals("{5efceaa7-f3a2-4e59-a54b-85319448e305}", extension.id)) {
                    targetExtension = extension;
                    break;
                }
            } else {
                break;
            }
        }
        if (targetExtension != null) {
            if (!targetExtension.metaData.enabled) {
                this.consumer.activity.runOnUiThread(new EnableThenOpenRunnable(this, targetExtension, targetExtension));
                return;
            } else if (BaseApplication.getAppContext().isOpenIncognitog() != 0 && !targetExtension.metaData.allowedInPrivateBrowsing) {
                this.consumer.activity.runOnUiThread(new AllowPrivateThenOpenRunnable(this, targetExtension, targetExtension));
                return;
            } else {
                this.consumer.activity.clickPlugEntryOnUi(targetExtension);
                return;
            }
        }
        // Not installed yet
        this.consumer.activity.requestTabCreate("{5efceaa7-f3a2-4e59-a54b-85319448e305}", "0", true);
    }

}
