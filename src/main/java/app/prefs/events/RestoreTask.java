/*
 * Runs on a worker pool after openTab and uses the stored "destoryurlv2" tab list and the restore
 * mode to decide how to bring back the last session. Mode 0 shows a recovery prompt on the UI
 * thread. Mode 1 restores the tabs, restoring all of them only when openTab was given a URL. Mode
 * 3 always restores all, and any other mode does nothing.
 */
package app.prefs.events;

import unnamed.AppSettings;
import settings.SettingsStore;

import android.app.Activity;
import android.text.TextUtils;

import app.browser.web.BrowserTab;

public class RestoreTask implements Runnable {
    final TabManager2 tabManager;
    final Activity activity;
    final BrowserTab.TabCallback callback;
    final String url;

    public RestoreTask(final TabManager2 tabManager, final Activity activity, final BrowserTab.TabCallback callback, final String url) {
        this.tabManager = tabManager;
        this.activity = activity;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        String destoryurl = SettingsStore.getString("destoryurlv2", "");
        int settling = AppSettings.getRestoreMode();
        if (!TextUtils.isEmpty(destoryurl)) {
            if (settling == 0) {
                tabManager.lastSaveTime = System.currentTimeMillis();
                activity.runOnUiThread(new ShowRecoveryPromptTask(this, destoryurl));
            } else if (settling == 1) {
                tabManager.restoreTabs(destoryurl, callback, activity, TextUtils.isEmpty(url) ? false : true);
            } else if (settling == 3) {
                tabManager.restoreTabs(destoryurl, callback, activity, true);
            }
        } else {
            // With nothing stored, only the save time is stamped. A later empty save may clear the
            // list once this stamp is at least 3 seconds old.
            tabManager.lastSaveTime = System.currentTimeMillis();
        }
    }
}
