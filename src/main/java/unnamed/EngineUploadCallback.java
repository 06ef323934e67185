/*
 * Upload result for EngineSyncTask: success saves the checksum that was sent, so an unchanged
 * engine list is not uploaded again; failure leaves the old value, so the next sync retries.
 * Either way the home page is reloaded on the UI thread.
 */
package unnamed;

import android.app.Activity;

public final class EngineUploadCallback implements CloudClient.ResultCallback {
    public final EngineSyncTask syncTask;
    public final String md5;

    public EngineUploadCallback(EngineSyncTask engineSyncTask, String str) {
        syncTask = engineSyncTask;
        md5 = str;
    }

    @Override
    public void onSuccess(Object result) {
        MmkvPrefs.putString("ENGINEUOLOADMD5", md5);
        ((Activity) syncTask.homePage.hostContext).runOnUiThread(new ReloadAfterSyncRunnable(this));
    }

    @Override
    public void onFailure() {
        ((Activity) syncTask.homePage.hostContext).runOnUiThread(new ReloadAfterFailRunnable(this));
    }
}
