package com.norvanex.modulebase.beans;

/**
 * Setters exist only for info, msg and versioncode. versionname and url have getters only, and
 * versioncode is 0 until set.
 */
public class UpdateBean {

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

    public final void setInfo(String str) {
        this.info = str;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setVersioncode(int i) {
        this.versioncode = i;
    }
}
