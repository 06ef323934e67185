/*
 * Holds a page URL, title and time fixed at construction, plus an image string that is the only
 * field with a setter.
 */
package com.example.modulewebExposed.beans;

public class UrlBean {

    public UrlBean(String url, String title, long time) {
        this.url = url;
        this.title = title;
        this.time = time;
    }

    String title;

    String image;

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getImage() {
        return this.image;
    }

    String url;

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Public and non-final, so callers read and write it directly.
     */
    public long time;
}
