/*
 * Turns a confirmed download tip into a DownloadEvent posted on the default EventBus. A file name
 * is guessed from the URL and MIME type, and the event carries only the URL and that name.
 */
package browser.ui.activities;

import android.view.View;

import com.norvanex.modulebase.events.DownloadEvent;

import org.greenrobot.eventbus.EventBus;

import app.web.FileUtils;

class DownloadClickListener implements View.OnClickListener {

    final DownloadConfirmTask task;

    DownloadClickListener(final DownloadConfirmTask confirmTask) {
        this.task = confirmTask;
    }

    @Override
    public void onClick(View view) {
        String fileName = FileUtils.guessFileName(task.url, null, task.mimeType);
        DownloadEvent event = new DownloadEvent();
        event.setUrl(task.url);
        event.setName(fileName);
        EventBus.getDefault().post(event);
    }
}
