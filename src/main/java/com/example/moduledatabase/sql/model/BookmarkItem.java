/*
 * Immutable pair of a bookmark title and URL, both fixed in the constructor and read through
 * getters.
 */
package com.example.moduledatabase.sql.model;

public class BookmarkItem {
    private String mTitle;
    private String mUrl;

    public final String getTitle() {
        return this.mTitle;
    }

    public final String getUrl() {
        return this.mUrl;
    }

    public BookmarkItem(String title, String url) {
        this.mTitle = title;
        this.mUrl = url;
    }
}
