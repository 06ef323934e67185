/*
 * One history entry whose id, date, title, url and favicon come from the constructor, plus
 * optional display overrides and public fields isDeleted, recordHash, synced and updatedAt with no
 * accessors. The display getters fall back to the raw title and url when no override is set. The
 * favicon getter fills a missing favicon from the url and stores the result.
 */
package com.norvanex.modulebase.beans;

import android.text.TextUtils;

import unnamed.UrlUtil;

public class HistoryChildBean {
    protected long mId;
    /**
     * Holds the date passed to the constructor; HistoryGroupBean takes its first child's value
     * through getData as the group time.
     */
    private long mData;
    protected String mTitle;
    protected String mUrl;
    protected String mFavicon;

    boolean selected = false;

    protected String descUrl;

    String descData;

    private String showTitle = null;
    private String showUrl = null;
    public boolean isDeleted;
    public String recordHash;
    public boolean synced;
    public String updatedAt;

    public HistoryChildBean(long id, long date, String title, String url, String favicon) {
        mId = id;
        mTitle = title;
        mUrl = url;
        mFavicon = favicon;
        mData = date;
    }

    public final long getData() {
        return this.mData;
    }

    public final String getDescData() {
        return this.descData;
    }

    public final String getDescUrl() {
        return this.descUrl;
    }

    public String getFavicon() {
        // A null or empty favicon triggers a UrlUtil lookup on each call until a non-empty value
        // is stored; any exception is swallowed and the current field value is returned as is.
        if (TextUtils.isEmpty(mFavicon)) {
            try {
                mFavicon = UrlUtil.getFaviconUrl(this.mUrl);
            } catch (Exception e) {
            }
        }
        return mFavicon;
    }

    public long getId() {
        return mId;
    }

    public final String getDisplayTitle() {
        if (TextUtils.isEmpty(showTitle)) {
            return this.mTitle;
        }
        return showTitle;
    }

    public final String getDisplayUrl() {
        if (TextUtils.isEmpty(showUrl)) {
            return this.mUrl;
        }
        return showUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public final void setDescData(String descData) {
        this.descData = descData;
    }

    public final void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public final void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public final void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public final void setTitle(String editString) {
        this.mTitle = editString;
    }
}
