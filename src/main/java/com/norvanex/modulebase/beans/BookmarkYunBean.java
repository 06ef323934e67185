/*
 * Holds a url, a device name, a time description and a count, all fixed by the constructor; md5
 * has no constructor argument or accessor here, and none of the fields has a setter.
 */
package com.norvanex.modulebase.beans;

public class BookmarkYunBean {
    String device;
    String md5;
    String url;
    String timedesc;
    int bcount;

    public BookmarkYunBean(String url, String device, String timedesc, int bcount) {
        this.url = url;
        this.device = device;
        this.timedesc = timedesc;
        this.bcount = bcount;
    }

    public final int getBcount() {
        return this.bcount;
    }

    public final String getDevice() {
        return this.device;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getTimedesc() {
        return this.timedesc;
    }
}
