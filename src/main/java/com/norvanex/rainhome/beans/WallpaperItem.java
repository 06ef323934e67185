package com.norvanex.rainhome.beans;

public class WallpaperItem {
    private String url;
    private String title;
    private String date;
    private String copyright;

    public final String getUrl() {
        return this.url;
    }

    public final void setCopyright(String str) {
        this.copyright = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }
}
