package unnamed;

/** Told when a downloaded playlist has been merged into one video file. */
public interface MergeListener {
    void onMerged(DownloadEvent2 work);
}
