/*
 * Holds five strings for one comment entry; only icon, title and msg have getters, while time and
 * like are only reachable inside the package.
 */
package com.norvanex.modulecommon.beans;

public class ComentBean {
    String icon;
    String title;
    String time;
    String msg;
    String like;

    public final String  getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMsg() {
        return msg;
    }



}
