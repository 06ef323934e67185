/*
 * Counts the enabled extensions in the given list whose ids are not in
 * ExtensionManager.builtinAddonIds. When there are none, it resets the PLUGMSGCOUNT preference to
 * 0.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import java.util.List;

import org.mozilla.geckoview.WebExtension;

import unnamed.ExtensionManager;
import unnamed.MmkvPrefs;

public final class PluginCountRunnable implements Runnable {
    public final List extensions;

    public PluginCountRunnable(List extensions) {
        this.extensions = extensions;
    }

    @Override
    public final void run() {
        int count = 0;
        try {
            // Count enabled extensions that are not built-in
            for (WebExtension webExtension : (List<WebExtension>) this.extensions) {
                if (webExtension.metaData.enabled) {
                    String[] builtinIds = ExtensionManager.builtinAddonIds;
                    int length = builtinIds.length;
                    int index = 0;
                    // Scans the built-in ids: reaching the end without a match counts the
                    // extension, and a match skips it.
                    while (true) {
                        if (index >= length) {
                            count++;
                            break;
                        } else if (TextUtils.equals(builtinIds[index], webExtension.id)) {
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            // A nonzero count writes nothing. For example, two enabled extensions that are both
            // built-in give a count of 0, so 0 is stored.
            if (count == 0) {
                MmkvPrefs.putInt(0, "PLUGMSGCOUNT");
            }
        } catch (Exception e) {
            // A failure, such as a null metaData, is printed and skips the store.
            e.printStackTrace();
        }
    }
}
