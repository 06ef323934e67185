package unnamed;

/** A finished playlist download was merged into one file: the download service takes it over. */
public final class MergeRetryListener implements MergeListener {
    public final M3u8DownloadManager manager;

    public MergeRetryListener(M3u8DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMerged(DownloadEvent2 work) {
        if (manager.service != null) {
            manager.service.onMergeFinished(work);
        }
    }
}
