package com.norvanex.modulebase.beans;

/**
 * One open tab as uploaded to the account's device list: its title and address.
 */
public class MsgBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
