/*
 * Extends a history entry with playback data: a position, a duration and an origin url fixed at
 * construction. Two description strings stay null until their setters are called.
 */
package com.norvanex.moduleuser.beans;

import com.norvanex.modulebase.beans.HistoryChildBean;

public class HistoryPlayerItem extends HistoryChildBean {
    /**
     * Set only through the constructor or the setters below; no other code assigns them.
     */
    private String mPOS, mDuring, mOriginurl, descDuring, descPos;

    @Override
    public final long getId() {
        return mId;
    }

    @Override
    public final String getTitle() {
        return mTitle;
    }

    @Override
    public final String getUrl() {
        return mUrl;
    }


    @Override
    public final String getFavicon() {
        return mFavicon;
    }

    public final String getDuring() {
        return mDuring;
    }


    public final String getPOS() {
        return mPOS;
    }


    public final String getOriginurl() {
        return mOriginurl;
    }

    public final String getDescDuring() {
        return descDuring;
    }

    /**
     * The argument order differs from super: time comes after title and url here but is passed to
     * super second.
     */
    public HistoryPlayerItem(long rowId, String title, String url, long time, String favicon, String mOriginurl, String mPOS, String mDuring) {
        super(rowId, time, title, url, favicon);
        this.mPOS=mPOS;
        this.mDuring=mDuring;
        this.mOriginurl=mOriginurl;
    }

    public final String getDescPos() {
        return descPos;
    }

    public final void setDescPos(String descPos) {
        this.descPos = descPos;
    }

    public final void setDescDuring(String descDuring) {
        this.descDuring = descDuring;
    }
}
