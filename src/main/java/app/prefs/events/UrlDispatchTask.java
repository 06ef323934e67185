/*
 * Opens a new tab for each parsed entry that has a non-empty URL, in list order, on the thread
 * PreloadTask posts it to. The entry at startIndex gets a TabRestoreCallback; every other entry
 * gets a DalyLoadCallback.
 */
package app.prefs.events;

import android.text.TextUtils;

import com.example.modulewebExposed.beans.UrlBean;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

class UrlDispatchTask implements Runnable {
    final PreloadTask preload;
    final ArrayList urls;
    final int startIndex;
    final HashMap cacheMap;
    final HashMap stateMap;

    UrlDispatchTask(final PreloadTask preload, final ArrayList urls, final int startIndex, final HashMap cacheMap, final HashMap stateMap) {
        this.preload = preload;
        this.urls = urls;
        this.startIndex = startIndex;
        this.cacheMap = cacheMap;
        this.stateMap = stateMap;
    }

    @Override
    public void run() {
        for (int i = 0; i < urls.size(); i++) {
            UrlBean bean = (UrlBean) urls.get(i);
            if (!TextUtils.isEmpty(bean.getUrl())) {
                // The start entry is handled this way only if home was not clicked and restore is
                // false. Otherwise it falls through to the ordinary load below.
                if (i == startIndex && !BaseApplication.getAppContext().isHomeClick()) {
                    PreloadTask task = this.preload;
                    if (!task.restore) {
                        task.manager.newTab(task.activity, null, -1, new TabRestoreCallback(this, bean), true);
                        continue;
                    }
                }
                PreloadTask task = this.preload;
                task.manager.newTab(task.activity, null, -1, new DalyLoadCallback(this, bean), true);
            }
        }
        // Set even when no tab was opened, e.g. when every URL is empty.
        preload.manager.lastSaveTime = System.currentTimeMillis();
    }
}
