package com.norvanex.modulebase.beans;

import app.web.HashUtils;

public class PlugMenuBean {

    private String name;
    private String fun;
    private String md5;
    String icon;
    int parentId = -1;

    private String mExtId;


    public PlugMenuBean(String n, String f) {
        this.name = n;
        this.fun = f;
        // The hash covers name and fun joined with no separator, so "ab"+"c" and "a"+"bc" give the
        // same md5.
        this.md5 = HashUtils.md5Hex(n + f);
    }

    public final String getFun() {
        return this.fun;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Does not recompute md5; call setMd5 to keep it matched.
     */
    public final void setFun(String str) {
        this.fun = str;
    }

    public final void setDefaultIcon() {
        this.icon = "https://greasyfork.org/packs/media/images/blacklogo96-b2384000fca45aa17e45eb417cbcbb59.png";
    }

    public final void setMd5(String str) {
        this.md5 = str;
    }
}
