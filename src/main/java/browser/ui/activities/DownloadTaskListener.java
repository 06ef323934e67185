/*
 * Starts a new download from the download dialog by posting an AddNewDownloadTaskEvent on the
 * default EventBus, then reloads the v2 list after a short delay. Missing input only shows a
 * toast.
 */
package browser.ui.activities;

import android.text.TextUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.AddNewDownloadTaskEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulemain.R;

import org.greenrobot.eventbus.EventBus;

import app.download3.DownloadDialog;

class DownloadTaskListener implements DownloadDialog.DownloadCallback {

    final Downloadedv2Activity activity;
    DownloadTaskListener(final Downloadedv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startDownload(String url, String fileName, String downloadPath) {
        // All three values must be non-empty; a null or empty one posts the R.string.cannotnull
        // toast and queues nothing.
        if (TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            EventBus.getDefault().post(new ShowToastMessageEvent(activity.getString(R.string.cannotnull)));
        } else {
            AddNewDownloadTaskEvent event = new AddNewDownloadTaskEvent(fileName, url, downloadPath, "null");
            // The user agent is the JVM http.agent system property.
            event.setUserAgent(System.getProperty("http.agent"));
            EventBus.getDefault().post(event);


            EventBus.getDefault().post(new ShowToastMessageEvent(
                    activity.getResources().getString(R.string.download_task_added_successfully)));

            // wait a moment before reloading the list
            GeekThreadPools.executeWithGeekThreadPool(() -> {
                try {
                    // An interruption ends the wait early, but the reload below still happens.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
                activity.loadDownloads();
            });
        }
    }
}
