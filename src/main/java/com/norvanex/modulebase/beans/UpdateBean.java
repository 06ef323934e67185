/*
 * Version code and name, url, info and msg text; info, msg and versioncode have setters, while
 * versionname and url only have getters here.
 */
package com.norvanex.modulebase.beans;

public class UpdateBean {

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int versioncode;

    private String versionname;

    private String url;

    private String info;

    private String msg;

    public final String getInfo() {
        return this.info;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getVersioncode() {
        return this.versioncode;
    }

    public final String getVersionname() {
        return this.versionname;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }
}
