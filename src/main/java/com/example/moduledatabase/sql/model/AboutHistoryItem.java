/*
 * Immutable holder for a history entry's title, URL, id and date string, all set once in the
 * constructor; only the title and URL can be read back.
 */
package com.example.moduledatabase.sql.model;

public class AboutHistoryItem {
    private String mTitle;
    private String mUrl;
    private String mDate;
    private long mId;

    public final String getTitle() {
        return this.mTitle;
    }

    public final String getUrl() {
        return this.mUrl;
    }

    public AboutHistoryItem(String title, String url, long id, String day) {
        this.mId = id;
        this.mTitle = title;
        this.mUrl = url;
        this.mDate = day;
    }
}
