package com.norvanex.modulebase.beans;

/**
 * No setters; status starts at 0 and the strings start null.
 */
public class LoginMsgBean {

    int status;
    String detail;
    String cookie;

    public final String getCookie() {
        return this.cookie;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final int getStatus() {
        return this.status;
    }
}
