/*
 * Reloads the activity's filtered list on the calling thread, then queues work on the UI thread
 * that updates the list state and posts the activity on the default EventBus. Exceptions from the
 * reload or the scheduling are swallowed.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import browser.ui.activities.DownloadedActivity;

/**
 * 封装已下载页面的刷新操作
 */
public final class DownloadedRefreshTask implements Runnable {

    public final DownloadedActivity activity;

    public DownloadedRefreshTask(final DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DownloadedActivity act = activity;
        try {
            act.reloadFilteredList();
            act.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    DownloadedActivity current = DownloadedRefreshTask.this.activity;
                    current.updateListState(true);
                    EventBus.getDefault().post(current);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
