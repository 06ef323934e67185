/*
 * Runnable that posts one stored AddNewDownloadTaskEvent to the default EventBus when run;
 * BrowserContentDelegate schedules it with a one-second delay.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import com.norvanex.modulebase.events.AddNewDownloadTaskEvent;

public final class DownloadEventPoster implements Runnable {
    public final AddNewDownloadTaskEvent event;

    public DownloadEventPoster(AddNewDownloadTaskEvent addNewDownloadTaskEvent) {
        this.event = addNewDownloadTaskEvent;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(this.event);
    }
}
