/*
 * Carries the details of a download to start. It is built either empty or from a name, URL and
 * save path, then filled through setters with referrer, user agent, MIME type, content length and
 * content disposition.
 */
package com.norvanex.modulebase.events;

public class AddNewDownloadTaskEvent {
    /**
     * name, url, path, refer and userAgent start as empty strings, while mimetype, cookie, showurl
     * and contentDisposition start null; cookie and showurl have no accessors here.
     */
    String name = "", url = "", mimetype, path = "", refer = "",userAgent="",cookie,showurl;
    /**
     * Stays 0 until setContentLength is called.
     */
    long contentLength;
    String contentDisposition;

    public AddNewDownloadTaskEvent() {
    }

    public AddNewDownloadTaskEvent(String name, String url, String path) {
        this.name = name;
        this.url = url;
        // Stores the literal four-character text "null", not a null reference, so a null check on
        // getRefer does not match events built this way.
        this.refer = "null";
        this.path = path;

    }

    public AddNewDownloadTaskEvent(String name, String url, String path, String refer) {
        this(name, url, path);
        this.refer = refer;
    }

    public final String getContentDisposition() {
        return this.contentDisposition;
    }

    public final long getContentLength() {
        return this.contentLength;
    }

    public final String getMimetype() {
        return this.mimetype;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getRefer() {
        return this.refer;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public final void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public final void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public final void setRefer(String refer) {
        this.refer = refer;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
