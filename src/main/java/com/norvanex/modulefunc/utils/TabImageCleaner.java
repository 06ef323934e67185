/*
 * Deletes cached tab images at most once per 24 hours on a background pool thread, keeping the
 * files listed as resident and any whose name contains the home icon name.
 */
package com.norvanex.modulefunc.utils;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;

import java.io.File;
import java.util.HashSet;

import settings.SettingsStore;
import app.web.BrowserUtils;
import app.web.FileUtils;

public class TabImageCleaner {

    public static void clearOldTabImages(final HashSet<String> residentImages) {
        long last = SettingsStore.getLong("last_tab_image_clean_time", 0L);
        long now = System.currentTimeMillis();
        // A call made less than 86,400,000 ms after the last completed pass returns at once.
        if (now - last < 86400000) { // 24 hours
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    String defaultIconName = SettingsStore.getString("HOMEICONNAME", "");
                    if (TextUtils.isEmpty(defaultIconName)) {
                        // An unset or empty icon name falls back to "default" for the keep check.
                        defaultIconName = "default";
                    }
                    String cacheDir = FileUtils.getCacheTabDir();
                    File dir = new File(cacheDir);
                    String[] files = dir.list();
                    if (files != null) {
                        for (String f : files) {
                            String fullPath = cacheDir + "/" + f;
                            // Entries are compared by full path, built as cache directory plus "/"
                            // plus name, so resident paths must be built the same way.
                            if (!residentImages.contains(fullPath)
                                    && !f.contains(defaultIconName)) {
                                BrowserUtils.deleteFile(fullPath);
                            }
                        }
                    }
                    // Written only after a pass finishes without an exception, so a failed pass is
                    // retried on the next call; the stored time is when the call was made.
                    SettingsStore.putLong("last_tab_image_clean_time", now);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
