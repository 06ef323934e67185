/*
 * Holds one news entry's title and detail, which are set only by the constructor and read through
 * getters.
 */
package com.norvanex.modulenetrequest.model;

public class NewBean {
    private String title;
    private String detail;

    public NewBean(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final String getTitle() {
        return this.title;
    }
}
