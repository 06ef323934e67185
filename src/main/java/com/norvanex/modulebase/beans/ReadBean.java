/*
 * One readable page with title, content, url, next page url and read and loaded flags, whose id is
 * derived from the url.
 */
package com.norvanex.modulebase.beans;

import android.text.TextUtils;

import app.web.HashUtils;

public class ReadBean {

    String id;
    String title;
    String content;
    String url;
    boolean isRead;
    String nextPageUrl;
    boolean loaded;

    public final String getContent() {
        return this.content;
    }

    public final String getId() {
        return this.id;
    }

    public final String getNextPageUrl() {
        return this.nextPageUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    /**
     * Only clears loaded; nothing shown here sets it back to true.
     */
    public final void resetLoaded() {
        this.loaded = false;
    }

    public final void setNextPageUrl(String nextPageUrl) {
        // The literal text "null" is stored as a real null: "null" becomes null, while "" stays
        // "".
        this.nextPageUrl = TextUtils.equals(nextPageUrl, "null") ? null : nextPageUrl;
    }

    public final void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        // Setting the url also sets id to its md5 hex, so id follows every url change; title and
        // content are left alone.
        this.url = url;
        this.id = HashUtils.md5Hex(url);
    }
}
