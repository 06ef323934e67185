/*
 * Menu entry built from a name and a fun string and keyed by an md5 hex of the two joined.
 */
package com.norvanex.modulebase.beans;

import app.web.HashUtils;

public class PlugMenuBean {

    private String name;
    private String fun;
    private String md5;
    String icon;
    int parentId = -1;

    private String mExtId;


    public PlugMenuBean(String name, String fun) {
        this.name = name;
        this.fun = fun;
        // The hash is taken once on plain concatenation, so name "a" with fun "b" and name "ab"
        // with fun "" give the same md5; setFun does not recompute it, only setMd5 replaces it.
        this.md5 = HashUtils.md5Hex(name + fun);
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

    public final void setFun(String fun) {
        this.fun = fun;
    }

    public final void setDefaultIcon() {
        this.icon = "https://greasyfork.org/packs/media/images/blacklogo96-b2384000fca45aa17e45eb417cbcbb59.png";
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }
}
