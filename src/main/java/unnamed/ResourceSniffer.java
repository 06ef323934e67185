/*
 * Takes sniffed web resources from a shared blocking queue on a small pool of worker threads,
 * sorts each into picture, video or other, and publishes it as a ResSniffEvent on the default
 * EventBus. startWorkers replaces the running workers with fresh ones at most once every three
 * seconds, and each worker loops on take() until it is interrupted. A worker drops resources that
 * getIsSniffWhite accepts, builds a FileUploadOptions item, and for likely media probes the URL
 * through HttpHelper. The probe uses the response's Content-Type, Content-Length, Content-Range
 * and Content-Disposition headers and, for HLS playlists, the total duration. The queue is the
 * only state shared between the sniffer, its workers and whoever fills the queue.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import media.MediaInfo;

import app.web.FileUtils;
import app.web.UrlUtils;

import android.text.TextUtils;

import com.norvanex.modulebase.events.ResSniffEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public final class ResourceSniffer {
    /**
     * Number of workers that startWorkers creates and the number of list slots that stopWorkers
     * interrupts; always 3.
     */
    public final int threadCount;
    public final int threadPriority;
    public final LinkedBlockingQueue<SniffedResource> resourceQueue;
    /**
     * Workers started by the last accepted startWorkers call and emptied by stopWorkers; it is
     * touched only while holding this object's monitor.
     */
    public final ArrayList pendingWorkers;
    /**
     * Time in milliseconds of the last accepted startWorkers call; later calls less than 3000 ms
     * after it are ignored.
     */
    public long lastStartTime;

    /**
     * Worker thread that blocks on the shared queue and handles one resource at a time.
     */
    public final class SniffWorker extends Thread {
        public final LinkedBlockingQueue<SniffedResource> resourceQueue;

        public SniffWorker(LinkedBlockingQueue<SniffedResource> linkedBlockingQueue, int priority) {
            this.resourceQueue = linkedBlockingQueue;
        }

        public static long parseContentLength(Map<String, List<String>> map) {
            try {
                List<String> list = map.get("Content-Length");
                if (list != null && !list.isEmpty()) {
                    return Long.parseLong(list.get(0));
                }
                List<String> contentRanges = map.get("Content-Range");
                if (contentRanges != null && !contentRanges.isEmpty()) {
                    int n;
                    String s = contentRanges.get(0);
                    if ((n = s.lastIndexOf(47)) >= 0 && n < s.length() - 1) {
                        String total = s.substring(n + 1);
                        if (!"*".equals(total)) {
                            return Long.parseLong(total);
                        }
                    }
                }
            }
            catch (NumberFormatException ignored) {
            }
            return -1L;
        }

        /**
         * Ignores the -1 "unknown" result, so any size already on the item stays.
         */
        public static void applySizeIfKnown(FileUploadOptions resourceListItem, long size) {
            if (size >= 0L) {
                resourceListItem.setSize(size);
            }
        }

        public final void processSniffedResource(SniffedResource sniffedResource) {
            try {
                String url = sniffedResource.url;
                String host = UrlUtils.getHost2(url);
                // Resources that the app reports as sniff-white for this URL and host are dropped;
                // if that check throws, processing still goes on.
                if (BaseApplication.getAppContext().getIsSniffWhite(url, host)) {
                    return;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // In isNoBar mode every resource is kept. Image extensions are posted at once as
            // pictures, without a probe; anything else is typed as video or other and then probed.
            if (BrowserConfig.getInstance().isNoBar()) {
                String url = sniffedResource.url;
                String pageUrl = sniffedResource.pageUrl;
                String urlExtension = FileUtils.getUrlExtension(url);
                FileUploadOptions listItem = new FileUploadOptions();
                listItem.name = url;
                listItem.scheme = FileUtils.getFileNameFromUrl(sniffedResource.url);
                listItem.mimeType = "";
                listItem.path = pageUrl;
                listItem.category = sniffedResource.kind;
                if (MediaFormats.isImageUrl(urlExtension)) {
                    listItem.sourceType = MediaInfo.MediaType2.PICTURE;
                    EventBus.getDefault().post(new ResSniffEvent(listItem));
                } else {
                    if (MediaFormats.isMediaUrl(urlExtension)) {
                        listItem.sourceType = MediaInfo.MediaType2.VIDEO;
                    } else {
                        listItem.sourceType = MediaInfo.MediaType2.OTHERS;
                    }
                    try {
                        this.checkVideoResource(sniffedResource, listItem);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Otherwise only media-looking URLs, or resources whose kind is JS or BROWSERSURE,
                // are probed; all other resources are dropped without an event.
                String url = sniffedResource.url;
                MediaInfo.NavigationSource kind = sniffedResource.kind;
                String pageUrl = sniffedResource.pageUrl;
                String extension = FileUtils.getUrlExtension(url);
                    // Some stream URLs carry no useful extension, so for known URL patterns the
                    // extension is forced before the media check.
                    if (url.contains("pan.baidu.com/api/streaming?path")) {
                        extension = "m3u8";
                    }
                if (url.contains(".ixigua.com") && url.contains("video")) {
                    extension = "mp4";
                }
                try {

                    // For pages on one particular host the URL's HLS path prefix is replaced with
                    // another CDN path, and the new URL is also written back into the resource so
                    // later steps use it.
                    if (pageUrl.contains("cctv.com") && UrlUtils.getHost2(pageUrl).contains("cctv.com")) {
                        url = url.replace("https://" + UrlUtils.getHost2(url) + "/asp/h5e/hls/", "https://newcntv.qcloudcdn.com/asp/hls/");
                        sniffedResource.url = url;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (MediaFormats.isMediaUrl(extension) || kind == MediaInfo.NavigationSource.JS
                        || kind == MediaInfo.NavigationSource.BROWSERSURE) {
                    FileUploadOptions videoItem = new FileUploadOptions();
                    videoItem.name = url;
                    videoItem.scheme = FileUtils.getFileNameFromUrl(sniffedResource.url);
                    videoItem.mimeType = "";
                    videoItem.path = pageUrl;
                    videoItem.category = kind;
                    videoItem.url = sniffedResource.url;
                    videoItem.headers = sniffedResource.headers;
                    videoItem.sourceType = MediaInfo.MediaType2.VIDEO;
                    // If the probe fails the error is only printed, and the item is posted only if
                    // the probe had already reached its post.
                    try {
                        this.checkVideoResource(sniffedResource, videoItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * Probes the resource and completes the item before posting it. When the VIDEOCHECK
         * preference is off it posts at once, marked large. Otherwise it fetches with redirects
         * and takes the final URL, the response headers and a body from the result. The
         * Content-Type then decides how the item is classified, and the time the probe took is
         * stored in id.
         */
        public final void checkVideoResource(SniffedResource sniffedResource, FileUploadOptions resourceListItem) throws IOException {
            String url = sniffedResource.url;
            Map<String, String> headers = sniffedResource.headers;
            long currentTimeMillis = System.currentTimeMillis();

            // The default is true, so the probe runs unless the preference has been turned off.
            if (!MmkvPrefs.getBoolean("VIDEOCHECK", true)) {
                resourceListItem.large = true;
                EventBus.getDefault().post(new ResSniffEvent(resourceListItem));
                return;
            }
            HttpHelper.FetchResult fetchResult = HttpHelper.fetchWithRedirects(url, headers, 0, true);
            // When there is no fetch result, the item only gets the playlist duration and content
            // and is never posted.
            if (fetchResult == null) {
                try {
                    if (!TextUtils.isEmpty(sniffedResource.url)) {
                        HlsPlaylistParser.PlaylistResult playlist = HlsPlaylistParser.parsePlaylist(resourceListItem);
                        double duration = playlist.durationSeconds;
                        resourceListItem.ratio = duration;
                        resourceListItem.url = playlist.content;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            String finalUrl = fetchResult.url;
            Map<String, List<String>> responseHeaders = fetchResult.headers;
            String resolved = fetchResult.body;
            // A non-empty body from a URL that matches this streaming-API pattern marks the item
            // large.
            if (!TextUtils.isEmpty(resolved) && finalUrl.contains("pan.baidu.com/api/streaming?path"))
                resourceListItem.large = true;

            // A non-empty body becomes the item's url, and the sniffed URL is kept in fileName so
            // the m3u8 branch can parse again from it; without a body the sniffed URL itself is
            // used.
            if (!TextUtils.isEmpty(resolved)) {
                resourceListItem.url = resolved;
                resourceListItem.fileName = sniffedResource.url;
            } else {
                resourceListItem.url = sniffedResource.url;
            }
            // From here on, both the resource and the item's name hold the URL reached after
            // redirects.
            sniffedResource.url = finalUrl;
            resourceListItem.name = finalUrl;

            long length = -1;
            // Nothing is posted when there are no response headers or no Content-Type header.
            if (responseHeaders != null) {
                if (responseHeaders.containsKey("Content-Type")) {
                    long contentLength = parseContentLength(responseHeaders);
                    // 微信语音处理
                    if (finalUrl.contains("res.wx.qq.com/voice/getvoice?")) {
                        applySizeIfKnown(resourceListItem, contentLength);
                        resourceListItem.sourceType = MediaInfo.MediaType2.VIDEO;
                    }
                    else if (responseHeaders.get("Content-Disposition") != null
                            && responseHeaders.get("Content-Disposition").toString().contains("mp4")) {
                        // The disposition test turns the header's value list into a string, so
                        // 'mp4' anywhere in it matches, for example a filename ending in .mp4; the
                        // display name then gets a .mp4 suffix if it lacks one.
                        applySizeIfKnown(resourceListItem, contentLength);
                        if (!resourceListItem.scheme.endsWith(".mp4")) {
                            resourceListItem.scheme = StringHelper.appendAll(new StringBuilder(), resourceListItem.scheme, ".mp4");
                        }
                        resourceListItem.sourceType = MediaInfo.MediaType2.VIDEO;
                    } else if (responseHeaders.get("Content-Type").toString().contains("mp4")) {
                        // Enabled only when the page passes isWhiteVideo and the known length is
                        // under 50 MiB (52,428,800 bytes); an unknown length of -1 never enables
                        // it.
                        if (UrlUtils.isWhiteVideo(sniffedResource.pageUrl) && contentLength >= 0 && contentLength < 50*1024*1024) {
                            resourceListItem.enabled = true;
                        }
                        applySizeIfKnown(resourceListItem, contentLength);
                        if (!resourceListItem.scheme.endsWith(".mp4")) {
                            resourceListItem.scheme = StringHelper.appendAll(new StringBuilder(), resourceListItem.scheme, ".mp4");
                        }
                        resourceListItem.sourceType = MediaInfo.MediaType2.VIDEO;
                    } else {
                        // For a non-media type with no playlist body, images keep their size and
                        // any other content gets size 0.
                        if (!MediaFormats.isMediaUrl(responseHeaders.get("Content-Type").toString())
                                && TextUtils.isEmpty(resolved)) {
                            // The Content-Type value list, turned into a string, is what gets
                            // passed here, not a URL extension.
                            if (MediaFormats.isImageUrl(responseHeaders.get("Content-Type").toString())) {
                                applySizeIfKnown(resourceListItem, contentLength);
                                resourceListItem.sourceType = MediaInfo.MediaType2.PICTURE;
                            } else {
                                // A video-typed item that was fetched without request headers and
                                // got an HTML response is dropped without posting.
                                if (resourceListItem.sourceType == MediaInfo.MediaType2.VIDEO && headers == null
                                        && responseHeaders.get("Content-Type").toString().contains("text/html")) {
                                    return;
                                }
                                resourceListItem.setSize(0);
                            }
                        } else {
                                try {
                                    String mime = responseHeaders.get("Content-Type").toString();
                                    // findFormat decides from the final URL and MIME type; only an
                                    // m3u8 result parses the playlist, and anything else takes its
                                    // size from the headers.
                                    if ("m3u8".equals(MediaFormats.findFormat(finalUrl, mime).getExtension())) {
                                        HlsPlaylistParser.PlaylistResult playlistResult = HlsPlaylistParser.parsePlaylist(resourceListItem);

                                        // When parsing the body yields no content, parsing is
                                        // tried again from the sniffed URL kept in fileName.
                                        if (TextUtils.isEmpty(playlistResult.content) && !TextUtils.isEmpty(resourceListItem.fileName)) {
                                            resourceListItem.url = resourceListItem.fileName;
                                            playlistResult = HlsPlaylistParser.parsePlaylist(resourceListItem);
                                        }
                                        double totalSeconds = playlistResult.durationSeconds;

                                        // A duration of zero or less leaves the item as it is, but
                                        // it is still posted below.
                                        if (!(totalSeconds <= 0)) {
                                            resourceListItem.url = playlistResult.content;
                                            resourceListItem.ratio = totalSeconds;
                                            // Example: a 200 s playlist is marked large (over 180
                                            // s) and, if its page passes isWhiteVideo, also
                                            // enabled (under 300 s); a 400 s playlist is marked
                                            // large but not enabled.
                                            if (totalSeconds > 180) {
                                                resourceListItem.large = true;
                                            }
                                            if (UrlUtils.isWhiteVideo(resourceListItem.path) && totalSeconds < 300) {
                                                resourceListItem.enabled = true;
                                            }
                                            resourceListItem.sourceType = MediaInfo.MediaType2.VIDEO;
                                        }
                                    } else {
                                        length = parseContentLength(responseHeaders);
                                        applySizeIfKnown(resourceListItem, length);
                                        resourceListItem.sourceType = MediaInfo.MediaType2.VIDEO;
                                    }
                                } catch (Exception e) {
                                    // A failure here is only printed, and the item is still
                                    // posted.
                                    e.printStackTrace();
                                }

                            }

                        }
                    // id holds the number of milliseconds the probe took, counted from the start
                    // of this method.
                    resourceListItem.id = System.currentTimeMillis() - currentTimeMillis;
                    EventBus.getDefault().post(new ResSniffEvent(resourceListItem));
                    }
                }
            }



        @Override
        public final void run() {
            super.run();
            // Loops until interrupted. take() blocks while the queue is empty and throws if
            // interrupted while waiting; that, or any exception that escapes
            // processSniffedResource, ends this worker for good.
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                try {
                    this.processSniffedResource(this.resourceQueue.take());
                } catch (Exception ignored){
                    break;
                }
            }
        }
    }

    /**
     * Producers share this queue; no workers exist until startWorkers is called.
     */
    public ResourceSniffer(LinkedBlockingQueue<SniffedResource> queue) {
        this.threadCount = 3;
        this.threadPriority = 1;
        this.pendingWorkers = new ArrayList();
        this.lastStartTime = 0L;
        this.resourceQueue = queue;
    }

    /**
     * Calls made less than 3000 ms after the last accepted call do nothing. Otherwise the current
     * workers are interrupted and dropped, and threadCount new ones start taking from the same
     * queue. Example: calls at 0, 2000 and 3500 ms restart the workers at 0 and at 3500 only.
     */
    public final synchronized void startWorkers() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastStartTime < 3000) {
                return;
            }
            this.lastStartTime = currentTimeMillis;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The old workers are interrupted and forgotten before new ones are added, so
        // pendingWorkers lists only the new set.
        this.stopWorkers();
        for (int i = 0; i < this.threadCount; ++i) {
            SniffWorker sniffTask = new SniffWorker(this.resourceQueue, this.threadPriority);
            this.pendingWorkers.add(sniffTask);
        }
        for (int j = 0; j < this.threadCount; ++j) {
            // Each start is tried on its own, so a failure to start one worker does not stop the
            // rest.
            try {
                if (this.pendingWorkers.size() > j) {
                    ((Thread)this.pendingWorkers.get(j)).start();
                }
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Interrupts each listed worker and empties the list; it does not wait for any worker to
     * finish.
     */
    public final void stopWorkers() {
        synchronized (this) {
            try {
                for (int i = 0; i < this.threadCount; ++i) {
                    try {
                        if (this.pendingWorkers.size() <= i) continue;
                        ((Thread)this.pendingWorkers.get(i)).interrupt();
                    }
                    catch (Exception ignored) {
                    }
                }
                this.pendingWorkers.clear();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }
}
