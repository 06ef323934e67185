/*
 * Builds the settle item list into the activity, then passes adapter refresh and click wiring to
 * the UI thread through ListSetupTask.
 */
package browser.ui.activities.settle;

class SettleItemsLoader implements Runnable {

    final BookmarkSettleActivity activity;

    SettleItemsLoader(final BookmarkSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.items = BookmarkSettleActivity.buildSettleList(activity);
        activity.runOnUiThread(new ListSetupTask(this));
    }
}
