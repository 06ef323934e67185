/*
 * Holds a share image option's name, url and background. select is the only field with a setter,
 * and key has no accessor at all.
 */
package com.norvanex.modulenetrequest.model;

public class ShareImgBean {
    String name;
    String url;
    String bg;
    int key;
    int select;

    public final String getBackground() {
        return this.bg;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSelect() {
        return this.select;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setSelect(int select) {
        this.select = select;
    }
}
