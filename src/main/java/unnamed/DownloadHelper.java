/*
 * Probes a remote file's length and turns a playlist download task into either a segmented
 * download or a reported failure. getContentLength reads the Content-Length header and retries
 * once with a Range header when the header is absent. downloadFile parses the playlist, saves it
 * in a folder named after the URL, and hands the parsed result to the download manager or posts a
 * failure message to its handler. A lazily created singleton is also kept.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class DownloadHelper {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    public static volatile DownloadHelper instance;

    /**
     * Returns the length in bytes, or -1 when it cannot be learned; with openOwnConnection true
     * the passed connection is ignored and a new one is opened from the event URL and map.
     */
    public static long getContentLength(DownloadEvent2 downloadEvent2, Map<String, String> map, HttpURLConnection httpURLConnection, boolean openOwnConnection) {
        if (openOwnConnection) {
            try {
                String url = downloadEvent2.url;
                MiscUtils2.sharedInstance.getClass();
                httpURLConnection = ConnectionUtils.openConnection(url, map, true);
                // A failed open gives -1 without reading any headers.
                if (httpURLConnection == null) {
                    return -1L;
                }
            } catch (Exception unused) {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                return -1L;
            }
        }
        String lengthHeader = httpURLConnection.getHeaderField("content-length");
        if (!TextUtils.isEmpty(lengthHeader)) {
            long contentLength;
            try {
                contentLength = Long.parseLong(lengthHeader);
            } catch (NumberFormatException e) {
                if (openOwnConnection) {
                    httpURLConnection.disconnect();
                }
                throw e;
            }
            if (contentLength > 0) {
                if (openOwnConnection) {
                    httpURLConnection.disconnect();
                }
                return contentLength;
            }
            // Zero or negative lengths give -1, and this path disconnects the connection even when
            // the caller supplied it.
            httpURLConnection.disconnect();
            return -1L;
        }
        // A map that already has Range means the retry has happened or the caller set its own
        // range, so the method gives up; this limits recursion to one extra call. A caller's map
        // gets the Range entry added in place.
        if (map == null) {
            map = new HashMap<>();
        } else if (map.containsKey("Range")) {
            httpURLConnection.disconnect();
            return -1L;
        }
        map.put("Range", "bytes=0-");
        httpURLConnection.disconnect();
        // Passing true makes the recursive call open a fresh connection with the Range header,
        // since the current one was just disconnected.
        return getContentLength(downloadEvent2, map, httpURLConnection, true);
    }

    /**
     * Double-checked locking: the synchronized block runs only while instance is still null, and
     * the second check stops two threads both creating one.
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    public static void downloadFile(DownloadEvent2 downloadEvent2, Map<String, String> map, M3u8DownloadManager.ParseTask task) {
        M3u8DownloadManager m3u8DownloadManager = task.outer;
        DownloadEvent2 downloadEvent22 = task.download;
        try {
            KeyedItem b = M3u8Utils.parse(0, downloadEvent2.url, map);
            // A result that is not selected is reported as a failure: videoType becomes 2, the
            // task's download gets taskState 6 and is sent as message 7, the same signal used on
            // any exception below.
            if (!b.selected) {
                downloadEvent2.videoType = 2;
                downloadEvent22.getClass();
                downloadEvent22.taskState = 6;
                m3u8DownloadManager.handler.obtainMessage(7, downloadEvent22).sendToTarget();
                return;
            }
            // The folder is named by the MD5 hex of the URL, so the same URL always maps to the
            // same directory.
            String name = MiscUtils2.md5Hex(downloadEvent2.url);
            File file = new File((String) MiscUtils2.sharedInstance.activity, name);
            if (!file.exists()) {
                file.mkdir();
            }
            M3u8Utils.save(file, b);
            downloadEvent2.saveDir = file.getAbsolutePath();
            downloadEvent2.videoType = 1;
            // Copies the type to the task's download, which can be a different object from
            // downloadEvent2.
            downloadEvent22.videoType = downloadEvent2.videoType;
            M3u8DownloadManager.startDownload(m3u8DownloadManager, downloadEvent22, b, task.extraHeaders);
        } catch (Exception e) {
            e.printStackTrace();
            Objects.toString(e);
            ErrorLogger.logError("DownloadHelper", e);
            downloadEvent22.getClass();
            downloadEvent22.taskState = 6;
            m3u8DownloadManager.handler.obtainMessage(7, downloadEvent22).sendToTarget();
        }
    }
}
