package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import app.web.FileUtils;

/**
 * One video download (the segments of a playlist, or one file): the state the task classes share.
 * Progress and the end are reported through listener, which the manager sets before start.
 */
public abstract class BaseDownloadTask {
    public final DownloadEvent2 task;
    public Map<String, String> headers;
    public PlaybackController listener;
    public final File saveDir;
    public final String fileName;
    public final Object progressLock = new Object();
    public volatile long downloadedBytes;
    public long lastBytes;
    public long lastUpdateTime;
    public float lastProgress;
    public float speed;
    public boolean notified;
    public ThreadPoolExecutor executor;

    public BaseDownloadTask(DownloadEvent2 task, Map<String, String> headers) {
        this.task = task;
        this.headers = headers;
        if (TextUtils.isEmpty(task.saveDir)) {
            task.saveDir = new File(FileUtils.getDownloadsDir(), task.folder).getAbsolutePath();
        }
        this.saveDir = new File(task.saveDir);
        this.saveDir.mkdirs();
        this.fileName = task.folder;
    }

    public abstract void startDownload();

    public abstract void cancel();

    public void stopDownload() {
        cancel();
    }

    public final void setPoolSize(int corePoolSize, int maximumPoolSize) {
        ThreadPoolExecutor pool = executor;
        if (pool == null || pool.isShutdown()) {
            return;
        }
        // The maximum may never drop below the core size, so the order depends on the direction.
        if (maximumPoolSize >= pool.getMaximumPoolSize()) {
            pool.setMaximumPoolSize(maximumPoolSize);
            pool.setCorePoolSize(corePoolSize);
        } else {
            pool.setCorePoolSize(corePoolSize);
            pool.setMaximumPoolSize(maximumPoolSize);
        }
    }

    /** Stopped by the user: the task shows as paused (7) and keeps what it has. */
    public void onCancelled() {
        task.taskState = 7;
        task.speed = 0;
    }

    /** Failed: state 6, and message 7 shows the failure and starts the next task. */
    public void notifyError(Exception e) {
        e.printStackTrace();
        task.taskState = 6;
        if (listener != null) {
            listener.manager.handler.obtainMessage(7, task).sendToTarget();
        }
    }
}
