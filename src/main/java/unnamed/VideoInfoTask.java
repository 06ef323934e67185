/*
 * Background task that turns a sniffed media entry into a download record on the browser activity.
 * VIDEO sources are saved at once, with the scheme as the filename. Other sources are first
 * fetched with redirects followed, and the final URL replaces videoInfo.name. A record is then
 * saved only when the response has both Content-Type and a non-empty Content-Length.
 * saveDownloadRecord is always posted to the UI thread, and the holder's activity is cast to
 * BrowserView there.
 */
package unnamed;

import app.web.FileUtils;

import android.app.Activity;

import media.MediaInfo;

import com.norvanex.modulebase.beans.VideoFormat;

import java.util.List;
import java.util.Map;

public final class VideoInfoTask implements Runnable {
    public final SniffResultDialog holder;
    public final FileUploadOptions videoInfo;

    public VideoInfoTask(final SniffResultDialog holder, final FileUploadOptions videoInfo) {
        this.holder = holder;
        this.videoInfo = videoInfo;
    }

    @Override
    public final void run() {
        FileUploadOptions listItem;
        Activity activity = holder.activity;
        long size = 0;
        try {
            // Nothing is fetched for VIDEO sources, so their record has no MIME type and a size of
            // 0.
            if (videoInfo.sourceType == MediaInfo.MediaType2.VIDEO) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ((app.browser.web.BrowserView) VideoInfoTask.this.holder.activity).saveDownloadRecord(VideoInfoTask.this.videoInfo.name, "", "filename=" + VideoInfoTask.this.videoInfo.scheme, "", 0L, "", "");
                    }
                });
            } else {
                try {
                    HttpHelper.FetchResult fetchResult = HttpHelper.fetchWithRedirects(videoInfo.name, HttpHelper.defaultHeaders, 0, false);
                    listItem = videoInfo;
                    // videoInfo is changed in place: name now holds the URL after redirects, and
                    // the record and its file name are derived from it.
                    listItem.name = fetchResult.url;
                    Map map = fetchResult.headers;
                    if (map != null) {
                        if (map.containsKey("Content-Type")) {
                            // The Content-Type argument is the header's whole value list as text,
                            // for example "[video/mp4]".
                            VideoFormat findFormat = MediaFormats.findFormat(listItem.name, ((List) map.get("Content-Type")).toString());
                            if (map.containsKey("Content-Length") && ((List) map.get("Content-Length")).size() > 0) {
                                // Only the first Content-Length value is used. A non-numeric value
                                // throws, is logged, and no record is saved.
                                size = Long.parseLong((String) ((List) map.get("Content-Length")).get(0));
                                videoInfo.setSize(size);
                                String mimeType = "";
                                try {
                                    // When the MIME guess fails, for example because no format was
                                    // found, mimeType stays empty and the record is still saved.
                                    mimeType = FileUtils.guessMimeTypeFromText(findFormat.getExtension());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Final copies are needed because the UI-thread runnable captures
                                // them.
                                final String finalMimeType = mimeType;
                                final long finalSize = size;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        ((app.browser.web.BrowserView) VideoInfoTask.this.holder.activity).saveDownloadRecord(VideoInfoTask.this.videoInfo.name, "", "filename=" + FileUtils.resolveFileName(VideoInfoTask.this.videoInfo.name, "", ""), finalMimeType, finalSize, "", "");
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
