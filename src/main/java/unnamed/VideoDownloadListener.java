package unnamed;

/** Receives the video download manager's task events; each does nothing unless overridden. */
public abstract class VideoDownloadListener {
    public void onFailed(DownloadEvent2 work) {
    }
}
