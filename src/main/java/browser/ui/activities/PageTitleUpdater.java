/*
 * Posted to the UI thread by PageUrlChangeTask to save the page's title and URL through
 * onSavePadBookmark.
 */
package browser.ui.activities;

class PageTitleUpdater implements Runnable {

    final PageUrlChangeTask task;

    PageTitleUpdater(final PageUrlChangeTask pageTask) {
        this.task = pageTask;
    }

    @Override
    public void run() {
        task.activity.onSavePadBookmark(task.title, task.url);
    }
}
