/*
 * Carries a file name and URL for a download; fromplayer starts false and has no setter in this
 * class.
 */
package com.norvanex.modulebase.events;

public class DownloadEvent {
    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean getFromplayer() {
        return this.fromplayer;
    }

    /**
     * Both start as empty strings, so the getters return "" rather than null until a setter is
     * called.
     */
    String name = "", url = "";
    boolean fromplayer = false;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }


}
