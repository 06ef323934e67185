package unnamed;

/**
 * One video (m3u8 or single file) download task: what M3u8DownloadManager queues, the
 * video_download_info table stores and the download service shows.
 */
public class DownloadEvent2 implements Cloneable {
    public String url;
    public String videoTitle;
    public String fileName;
    public String filePath;
    public String saveDir;
    public String folder;
    public String mimeType;
    public String coverUrl;
    public String coverPath;
    public String groupName;
    public String sourcePath;
    public String tempPath;
    public String encodedMime;
    public int taskState;
    public int videoType;
    public int cachedTs;
    public int totalTs;
    public int seekFrom;
    public int seekTo;
    public float percent;
    public float speed;
    public long cachedLength;
    public long totalLength;
    public long downloadTime;
    public long lastUpdate;
    public long position;
    public long duration;
    public boolean completed;
    public boolean savedToDb;
    public boolean cancelled;
    public boolean running;
    public boolean enabled;

    public DownloadEvent2(String url) {
        this.url = url;
    }

    public DownloadEvent2(String url, String videoTitle, String fileName) {
        this.url = url;
        this.videoTitle = videoTitle;
        this.fileName = fileName;
    }

    /** Type 1 is a playlist saved under saveDir (see DownloadHelper.downloadFile). */
    public boolean isM3u8() {
        return videoType == 1;
    }

    /** Back to a fresh task: state, progress and output are cleared, the url and title stay. */
    public void reset() {
        taskState = 0;
        percent = 0f;
        speed = 0f;
        cachedLength = 0L;
        totalLength = 0L;
        cachedTs = 0;
        totalTs = 0;
        completed = false;
        fileName = null;
        filePath = null;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
