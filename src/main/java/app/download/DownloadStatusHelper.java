package app.download;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStore;

import java.io.File;

public class DownloadStatusHelper {

    public static enum DownloadState {
        PENDING,
        RUNNING,
        COMPLETED,
        IDLE,
        UNKNOWN
    }

    public static boolean isCompleted(DownloadTask task) {
        DownloadState downloadState = getStatus(task);
        return downloadState == DownloadState.COMPLETED;
    }

    /**
     * A queued task is PENDING and a downloading task is RUNNING.
     * With a stored breakpoint, COMPLETED needs the target file to match the recorded file, to
     * exist, and to have its offset equal to the total length. Otherwise the result is IDLE when a
     * file exists, else UNKNOWN.
     */
    public static DownloadState getStatus(DownloadTask task) {
        if (OkDownload.with().downloadDispatcher().isPending(task)) return DownloadState.PENDING;
        if (OkDownload.with().downloadDispatcher().isRunning(task)) return DownloadState.RUNNING;
        BreakpointStore store = OkDownload.with().breakpointStore();
        BreakpointInfo info = store.get(task.getId());
        String filename = task.getFilename();
        File fileDir = task.getParentFile();
        File targetFile = task.getFile();

        if (info != null) {
            // A record that is not chunked and has no positive total length cannot be judged, so
            // it is UNKNOWN even if the file exists.
            if (!info.isChunked() && info.getTotalLength() <= 0) return DownloadState.UNKNOWN;

            if (targetFile != null && targetFile.equals(info.getFile()) && targetFile.exists()
                    && info.getTotalOffset() == info.getTotalLength()) {
                return DownloadState.COMPLETED;
            }

            // A task with no filename reports IDLE as soon as the recorded file exists, even if
            // the target file is null.
            if (filename == null && (info.getFile() != null) && info.getFile().exists()) {
                return DownloadState.IDLE;
            }

            if (targetFile != null && targetFile.equals(info.getFile()) && targetFile.exists()) {
                return DownloadState.IDLE;
            }

        } else {
            // With no breakpoint record, a memory-only store or a dirty file means the missing
            // record proves nothing, so the answer stays UNKNOWN.
            if (store.isOnlyMemoryCache() || store.isFileDirty(task.getId())) return DownloadState.UNKNOWN;

            // Without a record, any existing target file counts as COMPLETED, whatever its length.
            if (targetFile != null && targetFile.exists()) {
                return DownloadState.COMPLETED;
            }

            String responseFilename = store.getResponseFilename(task.getUrl());
            // Falls back to the filename the server sent for this URL, looked up in the task's
            // parent directory.
            if (responseFilename != null && new File(fileDir, responseFilename).exists()) {
                return DownloadState.COMPLETED;
            }
        }
        return DownloadState.UNKNOWN;
    }
}
