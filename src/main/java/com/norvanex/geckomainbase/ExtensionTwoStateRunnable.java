/*
 * Runs on the thread pool that ExtensionListConsumer hands it to, with the installed extension
 * list. It finds the extension with a fixed id and opens its entry through clickPlugEntryOnUi. A
 * disabled extension is first enabled via EnableExtensionRunnable. One that lacks private-browsing
 * permission while isOpenIncognitog() is non-zero goes through AllowPrivateExtensionRunnable,
 * which grants it and then opens the entry from AllowPrivateExtensionConsumer. Both runnables are
 * posted to the UI thread.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.WebExtension;

 public class ExtensionTwoStateRunnable implements Runnable {
    final List extensions;
    final ExtensionListConsumer consumer;

    public ExtensionTwoStateRunnable(final ExtensionListConsumer consumer, final List list) {
        this.consumer = consumer;
        this.extensions = list;
    }

    @Override
    public void run() {
        WebExtension targetExtension = null;
        Iterator it = this.extensions.iterator();
        while (true) {
            if (it.hasNext()) {
                WebExtension extension = (WebExtension) it.next();
                
                if (TextUtils.equals("{531906d3-e22f-4a6c-a102-8057b88a1a63}", extension.id)) {
                    targetExtension = extension;
                    break;
                }
            } else {
                break;
            }
        }
        if (targetExtension != null) {
            // The enable check comes first, so a disabled extension never reaches the
            // private-browsing check in this run.
            if (!targetExtension.metaData.enabled) {
                this.consumer.activity.runOnUiThread(new EnableExtensionRunnable(this, targetExtension, targetExtension));
                return;
            } else if (BaseApplication.getAppContext().isOpenIncognitog() != 0 && !targetExtension.metaData.allowedInPrivateBrowsing) {
                this.consumer.activity.runOnUiThread(new AllowPrivateExtensionRunnable(this, targetExtension, targetExtension));
                return;
            } else {
                this.consumer.activity.clickPlugEntryOnUi(targetExtension);
                return;
            }
        }
        // Not installed yet
        this.consumer.activity.requestTabCreate("{531906d3-e22f-4a6c-a102-8057b88a1a63}", "0", true);
    }

}
