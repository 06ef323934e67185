package com.norvanex.modulebase.beans;

/**
 * Only name and url have getters; nothing in this class sets any field.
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
}
