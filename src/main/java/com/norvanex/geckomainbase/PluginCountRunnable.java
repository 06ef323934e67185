package com.norvanex.geckomainbase;

import android.text.TextUtils;

import java.util.List;

import org.mozilla.geckoview.WebExtension;

import unnamed.ExtensionManager;
import unnamed.MmkvPrefs;

public final class PluginCountRunnable implements Runnable {
    public final List extensions;

    public PluginCountRunnable(List list) {
        this.extensions = list;
    }

    @Override
    public final void run() {
        int i = 0;
        try {
            // Count enabled extensions that are not built-in
            for (WebExtension webExtension : (List<WebExtension>) this.extensions) {
                if (webExtension.metaData.enabled) {
                    String[] strArr = ExtensionManager.builtinAddonIds;
                    int length = strArr.length;
                    int i2 = 0;
                    while (true) {
                        // The scan ended without matching a built-in id, so this enabled extension
                        // counts.
                        if (i2 >= length) {
                            i++;
                            break;
                        } else if (TextUtils.equals(strArr[i2], webExtension.id)) {
                            break;
                        } else {
                            i2++;
                        }
                    }
                }
            }
            // The count is only ever reset to 0 here. A non-zero total writes nothing.
            if (i == 0) {
                MmkvPrefs.putInt(0, "PLUGMSGCOUNT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
