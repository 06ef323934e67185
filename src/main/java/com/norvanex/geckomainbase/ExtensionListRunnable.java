/*
 * Scans the installed extensions on a pool thread for one fixed id and decides the next step. If
 * the extension is absent it requests a tab for it; otherwise it enables it, allows it in private
 * browsing, or opens its entry. Enabling and allowing are posted back with runOnUiThread.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.WebExtension;

class ExtensionListRunnable implements Runnable {
    final ExtensionListConsumer2 consumer;
    final List extensions;

    ExtensionListRunnable(final ExtensionListConsumer2 consumer,
                          final List extensions) {
        this.consumer = consumer;
        this.extensions = extensions;
    }

    @Override
    public void run() {
        // The loop stops at the first match, so with duplicate ids only the first is used; an
        // empty list leaves extObj null.
        Iterator iterator = this.extensions.iterator();
        Object extObj = null;
        while (iterator.hasNext()) {
            WebExtension ext = (WebExtension) iterator.next();
            if (TextUtils.equals("user-agent-switcher@ktllq.cn", ext.id)) {
                extObj = ext;
                break;
            }
        }
        WebExtension targetExt = (WebExtension) extObj;
        if (targetExt == null) {
            consumer.activity.requestTabCreate(
                    "user-agent-switcher@ktllq.cn", "0", true);
            return;
        }
        if (!targetExt.metaData.enabled) {
            consumer.activity.runOnUiThread(
                    new EnableExtensionThreeRunnable(this, targetExt, targetExt));
            return;
        }
        // Private-browsing permission is checked only once the extension is enabled, and only when
        // isOpenIncognitog returns non-zero.
        if (BaseApplication.getAppContext().isOpenIncognitog() != 0
                && !targetExt.metaData.allowedInPrivateBrowsing) {
            consumer.activity.runOnUiThread(
                    new AllowPrivateBrowsingRunnable(this, targetExt, targetExt));
            return;
        }
        consumer.activity.clickPlugEntryOnUi(targetExt);
    }
}
