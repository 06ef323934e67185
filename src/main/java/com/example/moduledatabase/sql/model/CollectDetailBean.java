/*
 * Name and URL pair whose URL can change; the constructor leaves type at its -1 default and no
 * setter here changes it.
 */
package com.example.moduledatabase.sql.model;

public class CollectDetailBean {
    int type = -1;
    String name ;
    String url ;
    public final int getType() {
        return this.type;
    }
    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
    public CollectDetailBean(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
