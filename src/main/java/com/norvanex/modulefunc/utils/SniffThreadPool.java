/*
 * Pool of worker threads that drain a shared queue of captured MediaInfo items, keep those that
 * look like video or images, optionally probe them for final URL, headers and playlist, and post
 * each result as an HttpRequest on the default EventBus. startWorkers replaces the running workers
 * with a fresh set, at most once per three seconds, and stopWorkers interrupts them; both are
 * synchronized on the pool and share the workers list. Each worker takes an item, filters and
 * builds the request in handleTask, then fillMediaInfo probes, classifies and posts it, calling
 * applyContentInfo for playlist and length details.
 */
package com.norvanex.modulefunc.utils;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;

import com.norvanex.modulebase.beans.VideoFormat;
import com.norvanex.modulebase.events.ResSniffEvent;
import com.norvanex.modulebase.events.ResSniffJiexiEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import settings.SettingsStore;
import media.HttpRequest;
import sniff.HttpResult;
import sniff.MediaInfo;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.HttpProbe;
import app.web.PlaylistParser;
import app.web.UrlUtils;
import app.web.VideoFormats;

public class SniffThreadPool {

    private LinkedBlockingQueue<MediaInfo> queue;
    private int workerCount;
    private int retryCount;
    /**
     * Chooses ResSniffEvent over ResSniffJiexiEvent wherever a result is posted.
     */
    private boolean useSniffEvent = true;
    private List<Thread> workers = new ArrayList<>();
    /**
     * Epoch milliseconds of the last accepted start; 0 lets the first call through.
     */
    private long lastStartTime = 0;

    public SniffThreadPool(LinkedBlockingQueue<MediaInfo> queue) {
        this.queue = queue;
        this.workerCount = 3;
        this.retryCount = 1; // 失败后重试次数（包括初始尝试）
    }

    public synchronized void startWorkers() {
        try {
            long nowTime = System.currentTimeMillis();
            // A restart within 3000 ms of the previous one is ignored, e.g. calls at t=10000 and
            // t=12500 start workers once, and the running workers keep going.
            if (nowTime - lastStartTime < 3000) {
                return;
            }
            lastStartTime = nowTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Old workers are interrupted and the list is cleared before the new ones are added, so
        // the list then holds only the new threads.
        stopWorkers();
        for (int i = 0; i < workerCount; i++) {
            SniffWorker worker = new SniffWorker(queue, retryCount);
            workers.add(worker);
        }
        for (int i = 0; i < workerCount; i++) {
            try {
                if (workers.size() > i) {
                    Thread frist = workers.get(i);
                    frist.start();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Interrupting makes a worker blocked in queue.take() throw and leave its loop; one busy with
     * an item normally stops at its next loop check or take().
     */
    public synchronized void stopWorkers() {
        try {
            for (int i = 0; i < workerCount; i++) {
                try {
                    if (workers.size() > i) {
                        Thread frist = workers.get(i);
                        frist.interrupt();
                    }
                } catch (Exception e) {
                }
            }
            workers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class SniffWorker extends Thread {
        private LinkedBlockingQueue<MediaInfo> queue;
        private int retryLimit;

        SniffWorker(LinkedBlockingQueue<MediaInfo> queue, int retryLimit) {
            this.queue = queue;
            this.retryLimit = retryLimit;
        }

        /**
         * Items whose URL or host the application marks as sniff-white are skipped. In no-bar mode
         * images are posted at once and everything else goes to fillMediaInfo; otherwise only
         * items that look like video go on. Every path returns true, so run handles each item
         * once.
         */
        private boolean handleTask(MediaInfo mediaInfo) {
            try {
                String url = mediaInfo.getUrl();
                String host = UrlUtils.getHost2(url);
                if (BaseApplication.getAppContext().getIsSniffWhite(url, host)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (BrowserConfig.getInstance().isNoBar()) {
                String tmpUrl = mediaInfo.getUrl();
                String referer = mediaInfo.getReferer();
                String title = mediaInfo.getTitle();
                String urlExtension = FileUtils.getUrlExtension(tmpUrl);
                HttpRequest httpRequest = new HttpRequest();
                httpRequest.setUrl(tmpUrl);
                httpRequest.setFileName(FileUtils.getUrlLastSegment(mediaInfo.getUrl()));
                httpRequest.setTitle(title);
                httpRequest.setReferer(referer);
                httpRequest.setExtra(mediaInfo.getExtra());
                httpRequest.setLabel("原网页");
                httpRequest.setSource(mediaInfo.getSource());
                httpRequest.setExtension(urlExtension);
                // Images are posted straight away, without any probe.
                if (VideoFormats.isImage(urlExtension)) {
                    httpRequest.setMediaType(MediaInfo.MediaType2.PICTURE);
                    EventBus.getDefault().post(new ResSniffEvent(httpRequest));
                } else {
                    if (VideoFormats.isMediaUrl(urlExtension))
                        httpRequest.setMediaType(MediaInfo.MediaType2.VIDEO);
                    else
                        httpRequest.setMediaType(MediaInfo.MediaType2.OTHERS);
                    try {
                        fillMediaInfo(mediaInfo, httpRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String tmpUrl = mediaInfo.getUrl();
                String referer = mediaInfo.getReferer();
                String title = mediaInfo.getTitle();
                String urlExtension = FileUtils.getUrlExtension(tmpUrl);
                HttpResult httpResult = mediaInfo.getHttpResult();
                // Decided from the content type captured with the item: one containing mp4 or flv,
                // or mp3 unless FeatureFlags excludes it.
                boolean isVideo = httpResult != null
                        && !TextUtils.isEmpty(mediaInfo.getHttpResult().getContentType())
                        && (mediaInfo.getHttpResult().getContentType().contains("mp4") || mediaInfo.getHttpResult().getContentType().contains("flv")
                        || (!FeatureFlags.isMp3Excluded() && mediaInfo.getHttpResult().getContentType().contains("mp3")));
                // Two URL patterns are given an extension by match, overriding whatever the path
                // ends with, so isMediaUrl accepts them.
                if (tmpUrl.contains("pan.baidu.com/api/streaming?path"))
                    urlExtension = "m3u8";
                if (tmpUrl.contains(".ixigua.com") && tmpUrl.contains("video"))
                    urlExtension = "mp4";
                try {
                    // For a referer on that host, the HLS prefix on the media's own host is
                    // swapped for a fixed CDN prefix and the new URL is written back into
                    // mediaInfo, because fillMediaInfo reads it from there. A null referer throws
                    // here and is only printed.
                    if (referer.contains("cctv.com")
                            && UrlUtils.getHost2(referer).contains("cctv.com")) {
                        String realUrl = UrlUtils.getHost2(tmpUrl);
                        String target = "https://" + realUrl + "/asp/h5e/hls/";
                        String replacement = "https://newcntv.qcloudcdn.com/asp/hls/";

                        tmpUrl = tmpUrl.replace(target, replacement);
                        mediaInfo.setUrl(tmpUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Items with neither a video content type nor a media extension are dropped unless
                // they came from the JS or BROWSERSURE source.
                if ((isVideo || VideoFormats.isMediaUrl(urlExtension)
                        || mediaInfo.getSource() == MediaInfo.NavigationSource.JS
                        || mediaInfo.getSource() == MediaInfo.NavigationSource.BROWSERSURE)) {
                    HttpRequest httpRequest = new HttpRequest();
                    httpRequest.setUrl(tmpUrl);
                    httpRequest.setFileName(FileUtils.getUrlLastSegment(mediaInfo.getUrl()));
                    httpRequest.setTitle(title);
                    httpRequest.setReferer(referer);
                    httpRequest.setExtra(mediaInfo.getExtra());
                    httpRequest.setLabel("原网页");
                    httpRequest.setSource(mediaInfo.getSource());
                    httpRequest.setPlaylist(mediaInfo.getPlaylist());
                    httpRequest.setRequestHeaders(mediaInfo.getRequestHeaders());
                    httpRequest.setMediaType(MediaInfo.MediaType2.VIDEO);
                    try {
                        fillMediaInfo(mediaInfo, httpRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        /**
         * Returns the request, or null for an HTML page taken for video; handleTask ignores the
         * return value, so the event posted here is the real output.
         */
        private HttpRequest fillMediaInfo(MediaInfo mediaInfo, HttpRequest httpRequest) throws IOException {
            long tmpTime = System.currentTimeMillis();
            String url = mediaInfo.getUrl();
            Map<String, List<String>> header = null;
            // Three routes: a captured response with status 201 to 399 is re-probed to reach its
            // final URL; any other captured status reuses the captured headers; an item with no
            // captured response is probed as a stream.
            if (mediaInfo.getHttpResult() != null) {
                // Both bounds are exclusive, so 200 takes the else branch and is not re-probed,
                // while 302 is; a failed probe ends the item with nothing posted.
                if (mediaInfo.getHttpResult().getStatusCode() > 200 && mediaInfo.getHttpResult().getStatusCode() < 400) {
                    HttpProbe.HttpResponse httpResponse = HttpProbe.probe(url, mediaInfo.getRequestHeaders());
                    if (httpResponse == null)
                        return httpRequest;
                    url = httpResponse.getUrl();
                    header = httpResponse.getHeaders();
                } else {
                    header = new HashMap<>();
                    // Captured headers hold one value per name; each is wrapped in a one-element
                    // list to match the probe's header shape.
                    for (Map.Entry<String, String> entry : mediaInfo.getHttpResult().getHeaders().entrySet()) {
                        List<String> list = new ArrayList<>();
                        list.add(entry.getValue());
                        header.put(entry.getKey(), list);
                    }
                }
            } else {
                // With VIDEOCHECK off, the item is published at once without probing, and the
                // needs-parse flag is set before the event is posted.
                boolean isJiexiPage = !SettingsStore.getBoolean("VIDEOCHECK", true);
                if (isJiexiPage) {
                    httpRequest.setNeedsParse(true);
                    EventBus.getDefault().post(useSniffEvent ? new ResSniffEvent(httpRequest) : new ResSniffJiexiEvent(httpRequest));
                    return httpRequest;
                }
                HttpProbe.HttpResponse response = HttpProbe.probeStream(url, mediaInfo.getRequestHeaders(), true);
                // With no stream response only the item's own playlist is parsed for duration, and
                // nothing is posted.
                if (response == null) {
                    try {
                        if (!TextUtils.isEmpty(mediaInfo.getPlaylist())) {
                            PlaylistParser.ParseResult parseResult = PlaylistParser.parse(httpRequest);
                            httpRequest.setDuration(parseResult.getDuration());
                            httpRequest.setPlaylist(parseResult.getContent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return httpRequest;
                } else {
                    url = response.getUrl();
                    header = response.getHeaders();
                    // Response content is treated as playlist text; when present it replaces the
                    // playlist and the captured one is kept as a backup for applyContentInfo.
                    String m3u8Val = response.getContent();
                    if (!TextUtils.isEmpty(m3u8Val)
                            && url.contains("pan.baidu.com/api/streaming?path"))
                        httpRequest.setNeedsParse(true);
                    if (!TextUtils.isEmpty(m3u8Val)) {
                        httpRequest.setPlaylist(m3u8Val);
                        httpRequest.setBackupPlaylist(mediaInfo.getPlaylist());
                    } else
                        httpRequest.setPlaylist(mediaInfo.getPlaylist());
                }
            }
            // From here the final URL, after any redirect, replaces the captured one on both
            // objects.
            mediaInfo.setUrl(url);
            httpRequest.setUrl(url);
            // Posting happens only inside this block, so a header map without an entry under
            // exactly "Content-Type" is never published.
            if (header != null && header.containsKey("Content-Type")) {
                if (url.contains("res.wx.qq.com/voice/getvoice?")) {
                    // Header values are lists and get(0) takes the first; a missing Content-Length
                    // throws out of this method, is printed by handleTask, and nothing is posted.
                    httpRequest.setContentLength(Long.parseLong(header.get("Content-Length").get(0)));
                    httpRequest.setMediaType(MediaInfo.MediaType2.VIDEO);
                } else if (header.get("Content-Disposition") != null
                        && header.get("Content-Disposition").toString().contains("mp4")) {
                    // Headers are matched through the list's toString, e.g. [attachment;
                    // filename=a.mp4], so mp4 anywhere in a value counts; the file name then gets
                    // a .mp4 suffix if missing.
                    if (header.get("Content-Length") != null)
                        httpRequest.setContentLength(Long.parseLong(header.get("Content-Length").get(0)));
                    if (!httpRequest.getFileName().endsWith(".mp4")) {
                        httpRequest.setFileName(httpRequest.getFileName() + ".mp4");
                    }
                    httpRequest.setMediaType(MediaInfo.MediaType2.VIDEO);
                } else if (header.get("Content-Type").toString().contains("mp4")) {
                    Long l = header.get("Content-Length") != null ? Long.valueOf(header.get("Content-Length").get(0)) : null;
                    // Preferred needs a whitelisted referer and a length under 50 MiB, 52,428,800
                    // bytes: a 40 MB file qualifies, a 60 MB one does not.
                    if (l != null && UrlUtils.isWhiteVideo(mediaInfo.getReferer()) && l < 50 * 1024 * 1024) {
                        httpRequest.setPreferred(true);
                    }
                    if (l != null)
                        httpRequest.setContentLength(l);
                    if (!httpRequest.getFileName().endsWith(".mp4")) {
                        httpRequest.setFileName(httpRequest.getFileName() + ".mp4");
                    }
                    httpRequest.setMediaType(MediaInfo.MediaType2.VIDEO);
                } else if (!VideoFormats.isMediaUrl(header.get("Content-Type").toString())
                        && TextUtils.isEmpty(httpRequest.getFormatHint())) {
                    if (VideoFormats.isImage(header.get("Content-Type").toString())) {
                        httpRequest.setContentLength(Long.valueOf(header.get("Content-Length").get(0)));
                        httpRequest.setMediaType(MediaInfo.MediaType2.PICTURE);
                    } else {
                        // An HTML page for an item typed VIDEO and sent without custom request
                        // headers is discarded with nothing posted; other non-media types are
                        // posted with length 0.
                        if (httpRequest.getMediaType() == MediaInfo.MediaType2.VIDEO
                                && mediaInfo.getRequestHeaders() == null && header.get("Content-Type").toString().contains("text/html"))
                            return null;
                        httpRequest.setContentLength(0L);
                    }
                } else {
                    // Media content types, and any item with a format hint, get playlist or length
                    // details from applyContentInfo.
                    httpRequest = applyContentInfo(httpRequest, url, header);
                }
                httpRequest.setCheckTime(System.currentTimeMillis() - tmpTime);
                EventBus.getDefault().post(useSniffEvent ? new ResSniffEvent(httpRequest) : new ResSniffJiexiEvent(httpRequest));
            }
            return httpRequest;
        }

        /**
         * For an m3u8 format the playlist is parsed, retrying with the backup playlist when the
         * first parse yields no content; other formats take their length from Content-Length. Any
         * failure is printed and the request is returned with only what was set before it.
         */
        public HttpRequest applyContentInfo(HttpRequest httpRequest, String realUrl, Map<String, List<String>> header) {
            try {
                String cotype = header.get("Content-Type").toString();
                VideoFormat format = VideoFormats.getVideoFormat(realUrl, cotype);
                if ("m3u8".equals(format.getExtension())) {
                    PlaylistParser.ParseResult parseResult = PlaylistParser.parse(httpRequest);
                    if (TextUtils.isEmpty(parseResult.getContent()) && !TextUtils.isEmpty(httpRequest.getBackupPlaylist())) {
                        httpRequest.setPlaylist(httpRequest.getBackupPlaylist());
                        parseResult = PlaylistParser.parse(httpRequest);
                    }
                    double duration = parseResult.getDuration();
                    // A zero or negative duration returns early, leaving extension and media type
                    // unset.
                    if (duration <= 0)
                        return httpRequest;
                    httpRequest.setPlaylist(parseResult.getContent());
                    httpRequest.setDuration(duration);
                    // E.g. a duration of 240 exceeds 180, so the item needs parsing, and being
                    // under 300 it is also preferred for a whitelisted referer; 100 gets only the
                    // preference.
                    if (duration > 180) {
                        httpRequest.setNeedsParse(true);
                    }
                    if (UrlUtils.isWhiteVideo(httpRequest.getReferer()) && duration < 300) {
                        httpRequest.setPreferred(true);
                    }
                } else {
                    httpRequest.setContentLength(Long.parseLong(header.get("Content-Length").get(0)));
                }
                httpRequest.setExtension(format.getExtension());
                httpRequest.setMediaType(MediaInfo.MediaType2.VIDEO);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return httpRequest;
        }

        @Override
        public void run() {
            super.run();
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // Blocks until an item arrives; an interrupt from stopWorkers makes it throw.
                    MediaInfo task = queue.take();
                    int currentRetry = 0;
                    //重试
                    while (!handleTask(task)) {
                        currentRetry++;
                        if (currentRetry >= retryLimit) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, whether InterruptedException from take() or a runtime error
                    // escaping handleTask, ends this worker thread.
                    break;
                }
            }
        }
    }

}
