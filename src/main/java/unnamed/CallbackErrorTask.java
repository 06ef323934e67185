package unnamed;

/** A deleted task's row leaves the video downloads table. */
public final class CallbackErrorTask implements Runnable {
    public final M3u8DownloadManager manager;
    public final DownloadEvent2 work;
    public final int type;

    public CallbackErrorTask(M3u8DownloadManager manager, DownloadEvent2 work, int type) {
        this.manager = manager;
        this.work = work;
        this.type = type;
    }

    @Override
    public void run() {
        manager.store.delete(work);
    }
}
