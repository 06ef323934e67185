package media;

import java.util.Map;

/**
 * One resource the sniffer found on a page (video, picture or other file), as the sniff list and
 * the download record show it.
 */
public class HttpRequest {
    private String url = "";
    private String title = "";
    private String name = "";
    private String pageUrl = "";
    private String fileName = "";
    private String referer = "";
    private String extra;
    private String label;
    private String extension;
    private String suffix;
    private String fileType;
    private String formatHint;
    private String playlist;
    private String backupPlaylist;
    private MediaInfo.NavigationSource source = MediaInfo.NavigationSource.XIUTAN;
    private MediaInfo.MediaType2 mediaType;
    private Map<String, String> headers;
    private Map<String, String> requestHeaders;
    private long size;
    private long contentLength;
    private long fileSize;
    private long checkTime;
    private double duration;
    private double videoSize;
    private boolean sniffWhite;
    private boolean needsParse;
    private boolean preferred;
    private boolean blocked;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPageUrl() { return pageUrl; }
    public void setPageUrl(String pageUrl) { this.pageUrl = pageUrl; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getReferer() { return referer; }
    public void setReferer(String referer) { this.referer = referer; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public String getSuffix() { return suffix; }
    public void setSuffix(String suffix) { this.suffix = suffix; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getFormatHint() { return formatHint; }
    public void setFormatHint(String formatHint) { this.formatHint = formatHint; }
    /** The m3u8 text, when the resource is a playlist. */
    public String getPlaylist() { return playlist; }
    public void setPlaylist(String playlist) { this.playlist = playlist; }
    public String getBackupPlaylist() { return backupPlaylist; }
    public void setBackupPlaylist(String backupPlaylist) { this.backupPlaylist = backupPlaylist; }
    public MediaInfo.NavigationSource getSource() { return source; }
    public void setSource(MediaInfo.NavigationSource source) { this.source = source; }
    public MediaInfo.MediaType2 getMediaType() { return mediaType; }
    public void setMediaType(MediaInfo.MediaType2 mediaType) { this.mediaType = mediaType; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public Map<String, String> getRequestHeaders() { return requestHeaders; }
    public void setRequestHeaders(Map<String, String> requestHeaders) { this.requestHeaders = requestHeaders; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getContentLength() { return contentLength; }
    public void setContentLength(long contentLength) { this.contentLength = contentLength; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getCheckTime() { return checkTime; }
    public void setCheckTime(long checkTime) { this.checkTime = checkTime; }
    public double getDuration() { return duration; }
    public void setDuration(double duration) { this.duration = duration; }
    public double getVideoSize() { return videoSize; }
    public void setVideoSize(double videoSize) { this.videoSize = videoSize; }
    public boolean isSniffWhite() { return sniffWhite; }
    public void setSniffWhite(boolean sniffWhite) { this.sniffWhite = sniffWhite; }
    public boolean isNeedsParse() { return needsParse; }
    public void setNeedsParse(boolean needsParse) { this.needsParse = needsParse; }
    public boolean isPreferred() { return preferred; }
    public void setPreferred(boolean preferred) { this.preferred = preferred; }
    public boolean isBlocked() { return blocked; }
    public void setBlocked(boolean blocked) { this.blocked = blocked; }
}
