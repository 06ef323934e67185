package unnamed;

import java.util.ArrayList;

/** Message 101: every task that waits (states -1 and 1) is started again. */
public final class ResumeAllTask implements Runnable {
    public final M3u8DownloadManager.DownloadHandler owner;

    public ResumeAllTask(M3u8DownloadManager.DownloadHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        M3u8DownloadManager manager = owner.manager;
        for (DownloadEvent2 work : new ArrayList<>(manager.waitingTasks.values())) {
            if (work.taskState == -1 || work.taskState == 1) {
                manager.resumeTask(work, null);
            }
        }
    }
}
