/*
 * Runnable that closes the home activity's overlay and hands closeOverlay a listener whose finish
 * callback has the tab controller load the stored URL, so the load runs from that callback rather
 * than here.
 */
package browser.ui.activities;

public final class PostFinishRunnable implements Runnable {
    public final HomeActivity activity;
    public final String url;

    public PostFinishRunnable(final HomeActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        HomeActivity.OnCloseListener callback = new HomeActivity.OnCloseListener() {
            @Override
            public final void finish() {
                PostFinishRunnable self = PostFinishRunnable.this;
                self.activity.getTabController().loadInitialUrl(self.url);
            }
        };
        activity.closeOverlay(callback);
    }
}
