/*
 * Holds ints for ids, date and admin flag plus content text; only content and id have getters.
 */
package com.norvanex.modulebase.beans;

public class DanmuBean {

    int id;
    int fromid;
    int roomid;
    int date;
    String content;
    int isadmin;

    public final String getContent() {
        return this.content;
    }

    public final int getId() {
        return this.id;
    }
}
