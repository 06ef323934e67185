package com.norvanex.modulebase.beans;

/**
 * A saved book: its name, its address and when it was saved (the reader sets them).
 */
public class BookShelf {

    String name;        //书架名称
    String url;         //书架链接
    String desc;        //书架描述
    long time;

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setTime(long time) {
        this.time = time;
    }
}
