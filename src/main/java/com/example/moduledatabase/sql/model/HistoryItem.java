/*
 * Browsing history entry holding a title, URL, favicon string and a long value returned by
 * getData.
 */
package com.example.moduledatabase.sql.model;

public class HistoryItem {
    private long mData;
    private String mTitle;
    private String mUrl;
    private String mFavicon;
    private long mId;
    boolean selected;

    public final long getData() {
        return this.mData;
    }

    public final String getFavicon() {
        return this.mFavicon;
    }

    public final String getTitle() {
        return this.mTitle;
    }

    public final String getUrl() {
        return this.mUrl;
    }



    /**
     * The data argument fills mData. The id starts at -1 and selected starts false, and neither
     * can be changed through this class.
     */
    public HistoryItem(String title, String url, long data, String favicon) {
        this.selected = false;
        this.mId = -1;

        this.mTitle = title;
        this.mUrl = url;
        this.mFavicon = favicon;
        this.mData = data;
    }
}
