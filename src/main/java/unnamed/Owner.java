package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A video that is one file (not a playlist): downloaded to saveDir/folder.video, resuming from
 * what is on disk with a Range request.
 */
public final class Owner extends BaseDownloadTask {
    private volatile boolean stopped;

    public Owner(DownloadEvent2 task, Map<String, String> headers) {
        super(task, headers == null ? new HashMap<>() : headers);
    }

    @Override
    public void startDownload() {
        stopped = false;
        task.taskState = 2;
        listener.manager.handler.obtainMessage(3, task).sendToTarget();
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        executor.execute(this::download);
    }

    @Override
    public void cancel() {
        stopped = true;
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            onCancelled();
        }
    }

    private void download() {
        File file = new File(saveDir, fileName + ".video");
        long existing = file.exists() ? file.length() : 0L;
        HttpURLConnection connection = null;
        try {
            Map<String, String> requestHeaders = new HashMap<>(headers);
            if (existing > 0) {
                requestHeaders.put("Range", "bytes=" + existing + "-");
            }
            connection = ConnectionUtils.openConnection(task.url, requestHeaders, true);
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new VideoRequestException("Video request failed: " + code);
            }
            boolean append = code == 206;
            long done = append ? existing : 0L;
            long length = connection.getContentLengthLong();
            long total = length > 0 ? done + length : -1L;
            task.totalLength = total;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!stopped && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    report(done, total);
                }
            }
            if (!stopped) {
                downloadedBytes = done;
                listener.markSeeking(100.0f, done, 1, 1, speed);
                listener.markStarted(done);
            }
        } catch (Exception e) {
            if (!stopped) {
                notifyError(e);
            }
        } finally {
            ConnectionUtils.disconnect(connection);
        }
    }

    /** At most one progress report a second. */
    private void report(long done, long total) {
        long now = System.currentTimeMillis();
        if (now - lastUpdateTime < 1000L) {
            return;
        }
        if (lastUpdateTime > 0 && done > lastBytes) {
            speed = (done - lastBytes) * 1000f / (now - lastUpdateTime);
        }
        downloadedBytes = done;
        float percent = total > 0 ? done * 100f / total : 0f;
        listener.markPaused(percent, done, total, speed);
        lastBytes = done;
        lastUpdateTime = now;
    }
}
