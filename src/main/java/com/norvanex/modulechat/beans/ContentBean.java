/*
 * Pairs a role string with content text; only the content can be read back.
 */
package com.norvanex.modulechat.beans;

public class ContentBean {

    private String content;

    private String role;

    public ContentBean(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }
}
