package unnamed;

/**
 * One media segment of an HLS playlist: its address, length in seconds, key (EXT-X-KEY) and init
 * section (EXT-X-MAP), and the download state of its local file.
 */
public final class MediaSegment {
    /** Media sequence number; names the local files. */
    public int index;
    public String url;
    public float duration;
    public boolean discontinuity;
    public boolean encrypted;
    public String keyMethod;
    public String keyUri;
    public String keyIv;
    public boolean hasInitSegment;
    public String initUrl;
    public String initByteRange;
    public int retryCount;
    public long contentLength;
    public String localName;

    public String getName() {
        return index + ".ts";
    }

    public String getInitName() {
        return "init_" + index + ".mp4";
    }
}
