/*
 * Mutable holder for one news entry: title, url, icon, description and type, plus the localHave,
 * netId, preload and matched fields. Every getter and setter shown is final, so a subclass cannot
 * override them. The fields start at fixed defaults, so a fresh entry reads localHave false, netId
 * -1, preload 0 and matched false until the setters change them.
 */
package com.norvanex.modulefunc.beans;

public class NewsV2Bean {

    private String title;
    private String url;
    private String icon;
    private boolean localHave = false;
    /**
     * Starts at -1 rather than the int default 0, so a value of -1 means setNetId has not been
     * called with any other number.
     */
    private int netId = -1;
    private int preload = 0;
    /**
     * Package-private with no getter or setter, so only code in this package reads or writes it.
     */
    String pcurl;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final boolean isLocalHave() {
        return this.localHave;
    }

    public final void setLocalHave(boolean localHave) {
        this.localHave = localHave;
    }

    public final int getNetId() {
        return this.netId;
    }

    public final void setNetId(int netId) {
        this.netId = netId;
    }

    public final int getPreload() {
        return this.preload;
    }

    public final void setPreload(int preload) {
        this.preload = preload;
    }

    /**
     * These three fields belong to the same object as those above; only their declaration comes
     * after the first accessors.
     */
    private String desc;
    private int type;
    private boolean matched;

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /** Set while merging the network list into the cached one: the entry was found in both. */
    public final boolean isMatched() {
        return this.matched;
    }

    public final void setMatched(boolean matched) {
        this.matched = matched;
    }
}
