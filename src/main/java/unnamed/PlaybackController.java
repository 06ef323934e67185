/*
 * Updates a DownloadEvent2's fields from download callbacks and reports each change to
 * M3u8DownloadManager's handler as a message carrying the task. markStarted marks the task
 * finished in state 5 at 100 percent and sets its output file name and path. It then sends message
 * 6 and removes any queued message 4, so no stale progress arrives after it. markPaused and
 * markSeeking record progress under state 3 and send message 4.
 */
package unnamed;

import java.io.File;

public final class PlaybackController {
    public final M3u8DownloadManager manager;
    public final DownloadEvent2 task;

    public PlaybackController(final M3u8DownloadManager manager, final DownloadEvent2 task) {
        this.manager = manager;
        this.task = task;
    }

    public final void markStarted(long position) {
        DownloadEvent2 task = this.task;
        // Runs only once: a task already in state 5 is left alone, so repeated calls send no
        // second message.
        if (task.taskState != 5) {
            task.taskState = 5;
            task.position = position;
            task.completed = true;
            task.percent = 100.0f;
            if (task.isM3u8()) {
                // saveDir "/d" and folder "abc" give filePath "/d/abc_local.m3u8" and fileName
                // "abc_local.m3u8"; other tasks get ".video" instead.
                task.filePath = StringHelper.appendAll(new StringBuilder(task.saveDir).append(File.separator), task.folder, "_local.m3u8");
                task.fileName = StringHelper.appendAll(new StringBuilder(), task.folder, "_local.m3u8");
            } else {
                task.filePath = StringHelper.appendAll(new StringBuilder(task.saveDir).append(File.separator), task.folder, ".video");
                task.fileName = StringHelper.appendAll(new StringBuilder(), task.folder, ".video");
            }
            M3u8DownloadManager m3u8DownloadManager = this.manager;
            m3u8DownloadManager.handler.obtainMessage(6, task).sendToTarget();
            m3u8DownloadManager.handler.removeMessages(4);
        }
    }

    public final void markPaused(float percent, long position, long duration, float speed) {
        DownloadEvent2 task = this.task;
        if (task.cancelled) {
            return;
        }
        int status = task.taskState;
        // Progress is ignored once the task is in state 6 or 5, so a late update cannot pull a
        // finished task back to state 3.
        if (status != 6 && status != 5) {
            task.taskState = 3;
            task.percent = percent;
            task.speed = speed;
            task.position = position;
            task.duration = duration;
            this.manager.handler.obtainMessage(4, task).sendToTarget();
        }
    }

    public final void markSeeking(float percent, long position, int seekFrom, int seekTo, float speed) {
        DownloadEvent2 task = this.task;
        if (task.cancelled) {
            return;
        }
        int status = task.taskState;
        if (status != 6 && status != 5) {
            task.taskState = 3;
            task.percent = percent;
            task.speed = speed;
            task.position = position;
            task.seekFrom = seekFrom;
            task.seekTo = seekTo;
            this.manager.handler.obtainMessage(4, task).sendToTarget();
        }
    }
}
