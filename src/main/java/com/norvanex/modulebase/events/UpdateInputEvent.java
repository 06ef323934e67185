/*
 * Carries one entry's URL, names, tag, timing, headers and message in public fields that are
 * written directly. Only the m3u8 text and the weight go through accessors.
 */
package com.norvanex.modulebase.events;

import java.util.Map;

public class UpdateInputEvent {
    public String Url;
    public String Name;
    public String tag;
    public String originUrl, originTitle,title;
    public boolean select = false;
    /**
     * Starts at -1, while starttime and weight start at 0.
     */
    public long time = -1;
    /**
     * Starts empty, so getM3u8Content returns "" rather than null until it is set.
     */
    private String m3u8Content="";
    public boolean good;
    public long starttime;
    public Map<String, String> headers;
    public String msg;
    long weight;

    public final String getM3u8Content() {
        return this.m3u8Content;
    }

    public final long getWeight() {
        return this.weight;
    }

    public final void setM3u8Content(String m3u8Content) {
        this.m3u8Content = m3u8Content;
    }

    public final void setWeight(long weight) {
        this.weight = weight;
    }

    /*
     * Accessors of the film player (SeeVipActivity) over the same fields the sniff lists read:
     * the name shown (Name), the address (Url), its size or duration (msg), the page it was found
     * on (originUrl), the selection (select), the request headers, and an extra play address.
     */
    public String extra;

    public String getTitle() {
        return Name;
    }

    public void setTitle(String title) {
        this.Name = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public String getSize() {
        return msg;
    }

    public void setSize(String size) {
        this.msg = size;
    }

    public String getPageUrl() {
        return originUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.originUrl = pageUrl;
    }

    public void setSelected(boolean selected) {
        this.select = selected;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
