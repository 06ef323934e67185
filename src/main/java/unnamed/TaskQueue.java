package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The manager's queued video downloads, in start order. */
public final class TaskQueue {
    public CopyOnWriteArrayList<DownloadEvent2> running;

    /** Tasks downloading now (states 2 start, 3 progress). */
    public int runningCount() {
        int count = 0;
        for (DownloadEvent2 task : running) {
            if (task.taskState == 2 || task.taskState == 3) {
                count++;
            }
        }
        return count;
    }

    /** Tasks waiting for a free slot (states -1 and 1). */
    public int waitingCount() {
        int count = 0;
        for (DownloadEvent2 task : running) {
            if (task.taskState == -1 || task.taskState == 1) {
                count++;
            }
        }
        return count;
    }
}
