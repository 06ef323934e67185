/*
 * Counts the enabled extensions that are not built-in add-ons and resets the PLUGMSGCOUNT setting
 * to 0 when that count is zero. A non-zero count leaves the setting untouched. Any exception is
 * printed and swallowed.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;

import settings.SettingsStore;

import app.autofill.ExtensionManager;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.WebExtension;

 class EnabledExtensionCountRunnable implements Runnable {
    final MainBaseActivity activity;
    final List extensions;

    EnabledExtensionCountRunnable(MainBaseActivity activity, List list) {
        this.activity = activity;
        this.extensions = list;
    }

    @Override
    public void run() {
        try {
            int count = 0;
            Iterator it = this.extensions.iterator();
            while (true) {
                // Reset for every extension, so a built-in match does not carry over to the next
                // one.
                boolean isBuiltin = false;
                if (!it.hasNext()) {
                    break;
                }
                WebExtension ex = (WebExtension) it.next();
                if (ex.metaData.enabled) {

                    // Built-in add-ons are not counted
                    for (String id : ExtensionManager.builtinAddonIds) {
                        if (TextUtils.equals(id, ex.id)) {
                            isBuiltin = true;
                            break;
                        }
                    }
                    if (!isBuiltin) {
                        count++;
                    }
                }
            }
            // E.g. two enabled extensions that are both built-in give count 0 and the reset; one
            // enabled extension that is not built-in gives 1 and no write.
            if (count == 0) {
                SettingsStore.putInt("PLUGMSGCOUNT", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
