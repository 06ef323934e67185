/*
 * Receives the download dialog's start request for Downloadedv2Activity and broadcasts it as a new
 * download task over the default EventBus. A valid request posts the task event first, then a
 * success toast event, and then queues DownloadFollowUpTask on the thread pool. An invalid request
 * only posts an error toast.
 */
package unnamed;

import android.text.TextUtils;

import browser.ui.activities.Downloadedv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.AddNewDownloadTaskEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulemain.R;

public final class DownloadTaskStarter implements DownloadDialog.DownloadStartCallback {
    public final Downloadedv2Activity activity;

    public DownloadTaskStarter(final Downloadedv2Activity activity) {this.activity = activity;}

    @Override
    public final void onStartDownload(String url, String filename, String mimeType) {
        // The mime type, URL and file name must all be non-empty; TextUtils.isEmpty counts null as
        // empty.
        if (!TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(filename)) {
            final AddNewDownloadTaskEvent event = new AddNewDownloadTaskEvent(mimeType, url, filename);
            event.setUserAgent(System.getProperty("http.agent"));
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowToastMessageEvent(activity.getResources().getString(
                    R.string.download_task_added_successfully)));
            GeekThreadPools.executeWithGeekThreadPool(new DownloadFollowUpTask(this, 1));
        } else
            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowToastMessageEvent(activity.getString(R.string.cannotnull)));
    }
}
