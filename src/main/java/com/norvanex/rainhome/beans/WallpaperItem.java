package com.norvanex.rainhome.beans;

public class WallpaperItem {
    private String url;
    private String title;
    private String date;
    private String copyright;

    public final String getUrl() {
        return this.url;
    }

    public final void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
