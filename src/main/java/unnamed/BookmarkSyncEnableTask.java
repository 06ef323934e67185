/*
 * Turns bookmark sync on or off when run. It first sends the flag to the cloud through
 * ActivityUtil.requestCloud, then saves it locally, then reports the outcome to the callback. Any
 * exception shows an error and reports false.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.moduleuser.R;

/**
 * Enables or disables bookmark sync, stores the choice and reports the result.
 */
public final class BookmarkSyncEnableTask implements java.lang.Runnable {
    public final boolean enabled;
    public final ActivityUtil.PrefCallback callback;
    public final Activity activity;

    public BookmarkSyncEnableTask(ActivityUtil.PrefCallback prefCallback, Activity activity, boolean enabled) {
        this.enabled = enabled;
        this.callback = prefCallback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        ActivityUtil.PrefCallback prefCallback = this.callback;
        Activity activity = this.activity;
        try {
            java.util.HashMap hashMap = new java.util.HashMap();
            hashMap.put("enabled", Boolean.valueOf(enabled));
            hashMap.put("legacy_mobile_snapshot_enabled", Boolean.valueOf(false));
            // The cloud request comes before both preference writes, so if it throws, neither key
            // is written.
            ActivityUtil.requestCloud("setServiceEnabled", null, hashMap);
            MmkvPrefs.putBoolean("BOOKMARK_SYNC_V3_ENABLED", Boolean.valueOf(enabled));
            // Two keys are given the same value.
            MmkvPrefs.putBoolean("UserPreference_cbtonet", Boolean.valueOf(enabled));
            if (enabled) {
                // True is reported before the sync starts, so if syncBookmarks throws, the catch
                // block also reports false.
                ActivityUtil.notifyResult(prefCallback, true);
                app.bookmark.BookmarkSync.syncBookmarks(activity, true, null, null);
                return;
            }
            ActivityUtil.notifyResult(prefCallback, true);
        } catch (java.lang.Exception e) {
            ActivityUtil.showSyncError(activity, R.string.bookmark_sync_set_enabled_failed, e);
            ActivityUtil.notifyResult(prefCallback, false);
        }
    }
}
