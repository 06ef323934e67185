package com.norvanex.modulebase.beans;

/**
 * A video found by the sniffing extension, as it posts it (JSON): address, page, names, size,
 * request headers (a JSON array of name/value pairs) and, for playlists, the m3u8 text.
 */
public class VideoExtensionBean {
    private String place;
    private String url;
    private String title;
    private String name;
    private String pageurl;
    private String headers;
    private String m3u8Content;
    private long sizelong;

    public String getPlace() {
        return place;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getPageurl() {
        return pageurl;
    }

    public String getHeaders() {
        return headers;
    }

    public String getM3u8Content() {
        return m3u8Content;
    }

    public long getSizelong() {
        return sizelong;
    }
}
