package unnamed;

import java.util.Map;

/** Worker thread: reads the task's playlist and starts its download (DownloadHelper.downloadFile). */
public final class FetchM3u8Task implements Runnable {
    public final DownloadHelper helper;
    public final DownloadEvent2 work;
    public final Object callback;
    public final Map<String, String> headers;

    public FetchM3u8Task(DownloadHelper helper, DownloadEvent2 work, Object callback, Map<String, String> headers) {
        this.helper = helper;
        this.work = work;
        this.callback = callback;
        this.headers = headers;
    }

    @Override
    public void run() {
        DownloadHelper.downloadFile(work, headers, M3u8DownloadManager.getInstance().new ParseTask(work, headers));
    }
}
