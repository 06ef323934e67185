/*
 * Connects the m3u8 merge callbacks of the video download manager to DownloadService. While a
 * merge runs, the stored record stays at 99 percent and its speed field shows a merge label. A
 * finished merge goes to DownloadService.startDownload, which places the file and completes the
 * task, unless the record is already complete.
 */
package browser.service;

import android.net.Uri;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.events.PicInputEvent;
import com.norvanex.modulemain.R;

import unnamed.DownloadDatabase2;
import unnamed.DownloadEvent2;
import unnamed.EventDispatcher;
import unnamed.VideoDownloadListener;

/** Receives the m3u8 merge callbacks of the video download manager. */
public final class DownloadCallback extends VideoDownloadListener {
    public final DownloadService owner;

    public DownloadCallback(final DownloadService service) {
        this.owner = service;
    }

    public final void onMergeFinished(DownloadEvent2 event) {
        String name = TextUtils.isEmpty(event.fileName) ? event.videoTitle : event.fileName;
        // A task that is already complete is not finished twice.
        DownloadV2Bean mergeBean = DownloadService.findBean(event.url, name);
        if (mergeBean != null && "taskComplete".equals(mergeBean.getStatus()))
            return;
        // The event's sourcePath is passed as tempPath and its tempPath as pagePath. The decoded
        // encodedMime becomes downloadName, and true sets deleteAfterCopy.
        DownloadService.startDownload(owner, event.url, name, event.sourcePath, event.tempPath, Uri.decode(event.encodedMime), true);
    }

    public final void onMergeProgress(DownloadEvent2 event, float percent) {
        DownloadV2Bean bean = new DownloadDatabase2().findByName(event.url, TextUtils.isEmpty(event.fileName) ? event.videoTitle : event.fileName);
        if (bean != null) {
            // Hold the progress bar at 99 while merging
            bean.setPercent("99");
            String speedText = owner.getString(R.string.combine_ts) + ":" + (int) percent + "%";
            bean.setSpeed(speedText);
            owner.dao().updateBean(bean);
            // At 100 no event is posted here, because the completion path posts the final 100
            // event.
            if (percent != 100) {
                PicInputEvent mergeEvent = new PicInputEvent(bean.getId(), 99, event.url);
                mergeEvent.setSpeed(speedText);
                EventDispatcher.getInstance().post(mergeEvent);
            }
        }
    }
}
