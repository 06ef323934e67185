/*
 * Downloads a request's data into its file and reports progress through callbacks posted to the
 * request's handler. The first attempt reads a body stream or response handed in with the request.
 * Otherwise, or on a retry, it GETs the URL through the executor, resuming with a Range header
 * when allowed. Bytes are copied in 32 KB chunks while the cancelled and paused flags are
 * honoured, with progress posted at most about once a second during the copy. A failure on a
 * handed-in body is retried once with a fresh fetch; other failures post an error and may delete
 * the partial file.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.mozilla.geckoview.WebRequest;
import org.mozilla.geckoview.WebResponse;

public final class DownloadRunnable implements Runnable {
    public final Downloader.DownloadRequest download;

    public DownloadRunnable(Downloader.DownloadRequest downloadRequest) {
        this.download = downloadRequest;
    }

    @Override
    public final void run() {
        Downloader.DownloadRequest downloadRequest = this.download;
        DownloadCallback callback = downloadRequest.callback;
        if (callback != null) {
            // The start notification is posted before the loop, so it goes out only once even when
            // a retry happens.
            downloadRequest.handler.post(new StartCallback(callback, 0));
        }
        // On attempt 0 the handed-in body or response may be used; attempt 1 always fetches.
        int attempt = 0;
        while (true) {
            InputStream body = null;
            // Zero makes the first chunk of each attempt post progress at once.
            long lastProgressUpdate = 0L;
            // Set when the data came from the stream or response handed in with the request,
            // so a failure can be retried once with a fresh request.
            boolean usedCachedBody = false;
            boolean usedCachedResponse = false;
            Throwable th;
            try {
                long startPos = 0L;
                boolean append = false;
                if (attempt == 0 && downloadRequest.body != null) {
                    body = downloadRequest.body;
                    usedCachedBody = true;
                } else if (attempt == 0 && downloadRequest.response != null && downloadRequest.response.body != null) {
                    body = downloadRequest.response.body;
                    usedCachedResponse = true;
                } else {
                    if (downloadRequest.url == null || downloadRequest.executor == null) {
                        throw new IllegalArgumentException("No URL/WebExecutor or WebResponse provided");
                    }

                    WebRequest.Builder reqBuilder = new WebRequest.Builder(downloadRequest.url).method("GET");
                    File targetFile = downloadRequest.file;
                    // The resume point is the existing file length, so 4096 bytes on disk sends
                    // "Range: bytes=4096-". Without resumable, or with an empty or missing file,
                    // the download restarts at 0.
                    if (targetFile.exists()) {
                        startPos = targetFile.length();
                    } else {
                        startPos = 0L;
                    }
                    if (downloadRequest.resumable && startPos > 0L) {
                        reqBuilder.header("Range",
                                "bytes=" + startPos + "-");
                    } else {
                        startPos = 0L;
                    }

                    WebRequest request = reqBuilder.build();

                    // Waits at most 15000 ms for the fetch, and a null response is treated as an
                    // I/O failure.
                    final WebResponse response = (WebResponse) downloadRequest.executor.fetch(request).poll(15000L);

                    if (response == null) {
                        throw new IOException(
                                "GeckoWebExecutor fetch timed out or returned null response");
                    }

                    final Map<String, String> headers;
                    // A 206 response appends to the file and takes the total from the text after
                    // the last '/' of Content-Range. For example, "bytes 4096-9999/10000" gives
                    // 10000; an unparsable value leaves totalBytes unchanged.
                    if (response.statusCode == 206) {
                        body = response.body;
                        headers = response.headers;
                        if (headers != null) {
                            String cr = headers.get("Content-Range");
                            if (cr != null && cr.contains("/")) {
                                try {
                                    downloadRequest.totalBytes = Long.parseLong(cr.substring(cr.lastIndexOf("/") + 1));
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        append = true;
                    } else if (response.statusCode >= 200 && response.statusCode < 300) {
                        body = response.body;
                        headers = response.headers;
                        if (headers != null) {
                            String cl = headers.get("Content-Length");
                            if (cl != null) {
                                try {
                                    downloadRequest.totalBytes = Long.parseLong(cl);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        startPos = 0L;
                        append = false;
                    } else {
                        // The body is kept so the shared cleanup below closes it.
                        body = response.body;
                        throw new IOException("GeckoWebExecutor fetch failed with status code " + response.statusCode);
                    }
                }

                File localFile = downloadRequest.file;
                File parentFile = localFile.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // append is true only after a 206; handed-in bodies and full responses truncate
                // the file.
                try (OutputStream fileStream = new FileOutputStream(localFile, append)) {
                    byte[] buf = new byte[32768];
                    long currentBytes = startPos;

                    // The loop exits on cancel or end of stream. While paused it sleeps 500 ms per
                    // check without reading, keeping the stream open.
                    while (true) {
                        if (downloadRequest.cancelled) {
                            break;
                        } else if (!downloadRequest.paused) {

                            int bytesRead = body.read(buf);
                            if (bytesRead == -1) {
                                break;
                            }
                            fileStream.write(buf, 0, bytesRead);
                            currentBytes += (long) bytesRead;

                            long now = System.currentTimeMillis();
                            if (now - lastProgressUpdate >= 1000L) {
                                long total = downloadRequest.totalBytes;
                                if (downloadRequest.callback != null) {
                                    downloadRequest.handler.post(new DownloadProgressTask(downloadRequest, currentBytes, total));
                                }
                                lastProgressUpdate = now;
                            }
                        } else {
                            try {
                                Thread.sleep(500L);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                    // On cancel, the partial file is deleted unless the request is resumable, and
                    // then the cancel callback is posted. Otherwise a final progress report with
                    // the last byte count comes before the completion callback.
                    if (downloadRequest.cancelled) {
                        if (!downloadRequest.resumable && downloadRequest.file.exists()) {
                            downloadRequest.file.delete();
                        }
                        DownloadCallback cancelCallback = downloadRequest.callback;
                        if (cancelCallback != null) {
                            downloadRequest.handler.post(new DispatchRunnable12(cancelCallback, 1));
                        }
                    } else {
                        long finalBytes = downloadRequest.totalBytes;
                        if (downloadRequest.callback != null) {
                            downloadRequest.handler.post(new DownloadProgressTask(downloadRequest, currentBytes, finalBytes));
                        }
                        final File doneFile = downloadRequest.file;
                        if (downloadRequest.callback != null) {
                            downloadRequest.handler.post(new FileCompleteRunnable2(downloadRequest, doneFile, 1));
                        }
                    }
                }
                th = null;
            } catch (Throwable th2) {
                th = th2;
            }

            // th is null after a finished or cancelled copy: the body is closed and run ends with
            // no error callback.
            if (th == null) {
                if (body != null) {
                    try {
                        body.close();
                    } catch (IOException ignored) {
                    }
                }
                return;
            }

            // Non-Exception throwables are wrapped so the error callback always receives an
            // Exception.
            Exception err = th instanceof Exception ? (Exception) th : new Exception(th);
            // A failure while using a handed-in body or response is retried once by fetching the
            // URL, as long as a URL and executor exist and the request was not cancelled. That
            // retry resumes from the bytes already written if the request is resumable.
            if ((usedCachedResponse || usedCachedBody) && attempt == 0 && downloadRequest.url != null
                    && downloadRequest.executor != null && !downloadRequest.cancelled) {
                if (body != null) {
                    try {
                        body.close();
                    } catch (IOException ignored) {
                    }
                }
                attempt = 1;
                continue;
            }
            // On the final failure a non-resumable partial file is removed and the error is
            // posted; the finally block closes the body even if either step throws.
            try {
                if (!downloadRequest.resumable && downloadRequest.file.exists()) {
                    downloadRequest.file.delete();
                }
                if (downloadRequest.callback != null) {
                    downloadRequest.handler.post(new TaskRunnable3(downloadRequest, err, 2));
                }
            } finally {
                if (body != null) {
                    try {
                        body.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return;
        }
    }
}
