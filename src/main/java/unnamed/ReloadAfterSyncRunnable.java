/*
 * Posted to the UI thread after a successful engine upload; tryReloadUrl is tried first and a
 * plain tab reload is the fallback.
 */
package unnamed;

public final class ReloadAfterSyncRunnable implements Runnable {
    public final EngineUploadCallback uploadCallback;

    public ReloadAfterSyncRunnable(EngineUploadCallback engineUploadCallback) {
        uploadCallback = engineUploadCallback;
    }

    @Override
    public void run() {
        HomePageFragment hp = uploadCallback.syncTask.homePage;
        if (!hp.tryReloadUrl()) {
            hp.tabView.reload();
        }
    }
}
