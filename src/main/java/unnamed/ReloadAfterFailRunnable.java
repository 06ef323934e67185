/*
 * Posted to the UI thread when the engine upload fails; tryReloadUrl is tried first, and a plain
 * tab reload follows when it returns false.
 */
package unnamed;

public final class ReloadAfterFailRunnable implements Runnable {

    public final EngineUploadCallback uploadCallback;

    public ReloadAfterFailRunnable(EngineUploadCallback engineUploadCallback) {
        uploadCallback = engineUploadCallback;
    }

    @Override
    public void run() {
        HomePageFragment homePageFragment = uploadCallback.syncTask.homePage;
        if (!homePageFragment.tryReloadUrl()) {
            homePageFragment.tabView.reload();
        }
    }
}
