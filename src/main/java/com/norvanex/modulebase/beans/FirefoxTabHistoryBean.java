package com.norvanex.modulebase.beans;

/** One history entry of a synced tab. */
public class FirefoxTabHistoryBean {

    private String title;
    private String url;

    public FirefoxTabHistoryBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
