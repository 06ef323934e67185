package unnamed;

/** Stores a task's progress (at most once a second, message 4). */
public final class ProgressNotifyTask implements Runnable {
    public final M3u8DownloadManager manager;
    public final DownloadEvent2 work;
    public final int type;

    public ProgressNotifyTask(M3u8DownloadManager manager, DownloadEvent2 work, int type) {
        this.manager = manager;
        this.work = work;
        this.type = type;
    }

    @Override
    public void run() {
        manager.store.update(work);
    }
}
