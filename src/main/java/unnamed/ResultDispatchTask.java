package unnamed;

/**
 * Runs one segment job of an HLS download; a failure goes to the download's notifyError.
 * (The create-password response case moved to CreatePasswordResultTask.)
 */
public final class ResultDispatchTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public ResultDispatchTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        switch (this.type) {
            default: {
                HlsDownloader operation = (HlsDownloader) first;
                MediaSegment input = (MediaSegment) second;
                // Exceptions from prepareSegment go to the download's notifyError instead of propagating
                // out of run.
                try {
                    operation.prepareSegment(input);
                } catch (Exception e) {
                    e.toString();
                    operation.notifyError(e);
                }
                return;
            }
        }
    }
}
