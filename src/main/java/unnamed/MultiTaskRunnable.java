package unnamed;

/** A task was queued (message 2): it joins the manager's queue and its row is stored. */
public final class MultiTaskRunnable implements Runnable {
    public final M3u8DownloadManager manager;
    public final DownloadEvent2 work;
    public final int type;

    public MultiTaskRunnable(M3u8DownloadManager manager, DownloadEvent2 work, int type) {
        this.manager = manager;
        this.work = work;
        this.type = type;
    }

    @Override
    public void run() {
        DownloadEvent2 queued = manager.waitingTasks.get(work.url);
        if (queued != null && !manager.taskQueue.running.contains(queued)) {
            manager.taskQueue.running.add(queued);
        }
        manager.store.update(work);
    }
}
