/*
 * Runnable doing one of two jobs chosen by the constructor used. The wallpaper job replaces the
 * settings' wallpaper list and refreshes the adapter. The download job checks a video task's URL,
 * caches a thumbnail when there is no local copy, then opens a connection to learn the final URL
 * and content type. HLS streams go to DownloadHelper; other files get their length recorded before
 * the callback's owner starts the download. Each failure goes to the callback's onFailure and ends
 * the run.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

public final class VideoDownloadTask implements Runnable {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * 0 selects the wallpaper job and 1 the download job; the three Object fields hold that job's
     * arguments in constructor order.
     */
    public final int kind;

    public VideoDownloadTask(DownloadHelper helper, DownloadTask task, DownloadCallback callback, Map headers) {
        this.kind = 1;
        this.primary = task;
        this.secondary = callback;
        this.tertiary = headers;
    }

    public VideoDownloadTask(WallpaperFetchCallback callback, ArrayList wallpapers, WallpaperAdapter adapter) {
        this.kind = 0;
        this.primary = callback;
        this.secondary = wallpapers;
        this.tertiary = adapter;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object object3 = this.tertiary;
        Object object2 = this.secondary;
        Object object = this.primary;

        // Any kind other than 0 takes the download path, so the casts there match the constructor
        // that sets kind 1.
        switch (kind) {
            case 0:
                WallpaperFetchCallback callback = (WallpaperFetchCallback) object;
                ArrayList newWallpapers = (ArrayList) object2;
                WallpaperAdapter adapter = (WallpaperAdapter) object3;

                WallpaperSettings settings = callback.settings;
                ArrayList current = settings.wallpapers;
                // Clearing and refilling keeps the list instance that settings holds, so code
                // sharing that reference sees the new contents before the adapter redraws and
                // reselects the stored choice.
                current.clear();
                current.addAll(newWallpapers);
                adapter.notifyChanged();
                adapter.setSelected(settings.selectedWallpaper);
                break;

            default:
                DownloadTask task = (DownloadTask) object;
                DownloadCallback callback2 = (DownloadCallback) object2;
                Map headers = (Map) object3;

                // Any exception not caught below, such as a network error while caching the
                // thumbnail or probing the URL, reaches the outer catch and goes to onFailure.
                try {
                    if (task == null) {
                        callback2.onFailure(new VideoRequestException("Video info is null"));
                        return;
                    }

                    String url = task.url;
                    if (TextUtils.isEmpty(url)) {
                        callback2.onFailure(new VideoRequestException("Cannot parse the request resource's schema"));
                        return;
                    }

                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // Only http and https pass; a URL without a scheme gives null here and is
                    // rejected with the same message as an empty URL.
                    if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        callback2.onFailure(new VideoRequestException("Cannot parse the request resource's schema"));
                        return;
                    }

                    // Fetch the thumbnail into the cache directory when no local copy exists yet
                    String localPath = task.localPath;
                    boolean needThumbnail = TextUtils.isEmpty(localPath);
                    if (needThumbnail) {
                        String fallbackUrl = task.fallbackUrl;
                        if (!TextUtils.isEmpty(fallbackUrl)) {
                            HttpURLConnection conn = ConnectionUtils.openConnection(fallbackUrl, headers, true);
                            int code = conn.getResponseCode();
                            // 200 and 206 (partial content) both count as success; any other code
                            // leaves localPath empty and only disconnects.
                            if (code == 200 || code == 206) {
                                InputStream in = conn.getInputStream();
                                // The thumbnail is named after the task's file name with a .jpg
                                // extension inside the shared cache directory.
                                File file = new File((String) MiscUtils2.sharedInstance.cacheDir, task.fileName + ".jpg");
                                FileOutputStream out = null;
                                try {
                                    out = new FileOutputStream(file);
                                    byte[] buf = new byte[8192];
                                    int read;
                                    while ((read = in.read(buf)) != -1) {
                                        out.write(buf, 0, read);
                                    }
                                    // localPath is set only after the whole stream is copied, so a
                                    // read or write error leaves it empty.
                                    task.localPath = file.getAbsolutePath();
                                } catch (IOException ignored) {
                                } finally {
                                    MiscUtils2.closeQuietly(in);
                                    MiscUtils2.closeQuietly(out);
                                }
                            }
                            conn.disconnect();
                        }
                    }

                    String downloadUrl = task.url;
                    HttpURLConnection connection;
                    try {
                        connection = ConnectionUtils.openConnection(downloadUrl, headers, true);
                    } catch (Exception ex) {
                        callback2.onFailure(new VideoRequestException("Create connection failed"));
                        return;
                    }
                    if (connection == null) {
                        callback2.onFailure(new VideoRequestException("Create connection failed"));
                        return;
                    }

                    String finalUrl = connection.getURL().toString();
                    if (TextUtils.isEmpty(finalUrl)) {
                        callback2.onFailure(new VideoRequestException("FinalUrl is null"));
                        connection.disconnect();
                        return;
                    }

                    task.finalUrl = finalUrl;
                    String contentType = connection.getContentType();
                    // Substring matching against several HLS playlist MIME spellings lets types
                    // with extra parameters, such as a charset suffix, still match.
                    boolean isHlsByContentType = !TextUtils.isEmpty(contentType) &&
                            (contentType.contains("application/vnd.apple.mpegurl")
                                    || contentType.contains("application/x-mpegurl")
                                    || contentType.contains("vnd.apple.mpegurl")
                                    || contentType.contains("applicationnd.apple.mpegurl"));

                    // A URL containing m3u8 anywhere, or an HLS content type, marks the task as
                    // m3u8; the probe connection is closed and downloadFile takes over with the
                    // same headers and callback.
                    if (finalUrl.contains("m3u8") || isHlsByContentType) {
                        task.format = "m3u8";
                        connection.disconnect();
                        DownloadHelper.downloadFile(task, headers, callback2);
                        return;
                    }

                    // -1 means the size could not be determined, which ends the run with a
                    // failure.
                    long contentLength = DownloadHelper.getContentLength(task, headers, connection, false);
                    if (contentLength == -1) {
                        callback2.onFailure(new VideoRequestException("File Length Cannot be fetched"));
                        connection.disconnect();
                        return;
                    }

                    task.contentLength = contentLength;
                    connection.disconnect();
                    // The task now carries its final URL and length, and the owner starts the
                    // download with the callback's request type.
                    callback2.owner.startDownload(task, callback2.requestType);
                    return;
                } catch (Exception e) {
                    callback2.onFailure(e);
                }
        }
    }
}
