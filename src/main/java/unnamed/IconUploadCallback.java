/*
 * Upload result for default home icons: success posts HideLoadingRunnable, a message posts
 * ShowErrorRunnable with its text, and failure does nothing, so the loading overlay stays as it
 * is. Both posts reach the UI thread through hostContext.
 */
package unnamed;

import android.app.Activity;

public final class IconUploadCallback implements CloudClient.ResultCallback {

    public final LauncherIconLoadListener listener;

    public IconUploadCallback(LauncherIconLoadListener launcherIconLoadListener) {
        listener = launcherIconLoadListener;
    }

    @Override
    public void onSuccess(Object result) {
        ((Activity) listener.homePage.hostContext).runOnUiThread(new HideLoadingRunnable(this));
    }

    @Override
    public void onFailure() {}

    @Override
    public void onMessage(String msg) {
        ((Activity) listener.homePage.hostContext).runOnUiThread(new ShowErrorRunnable(this, msg));
    }
}
