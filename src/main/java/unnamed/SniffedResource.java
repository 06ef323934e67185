package unnamed;

import java.util.Map;

import media.MediaInfo;

/** A request a page made that may be media, queued for ResourceSniffer. */
public final class SniffedResource {
    /** Rewritten in place when the sniffer moves a stream to another host. */
    public String url;
    public final Map<String, String> headers;
    public final MediaInfo.NavigationSource kind;
    public final String pageUrl;

    public SniffedResource(String url, Map<String, String> headers, MediaInfo.NavigationSource kind, String pageUrl) {
        this.url = url;
        this.headers = headers;
        this.kind = kind;
        this.pageUrl = pageUrl;
    }
}
