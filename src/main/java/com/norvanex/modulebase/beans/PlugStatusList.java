/*
 * Mutable per-entry record holding a name, tags, id, option text, several boolean flags, a
 * close-origin int and a Bitmap icon, read and written through final accessors. Defaults are
 * priviceCan true, ding and out false, closeOrigin -1 and an empty iconString, so a freshly built
 * entry reports those values until a setter changes them.
 */
package com.norvanex.modulebase.beans;

import android.graphics.Bitmap;

public class PlugStatusList {
    String name;

    String tags;
    boolean enable;
    /**
     * id is public and has no accessor, unlike the other fields.
     */
    public String id;
    boolean priviceCan = true;
    String option;
    boolean ding = false;
    boolean out = false;
    int closeOrigin = -1;
    /**
     * iconString has no accessor here; the Bitmap icon is a separate field changed only through
     * setIcon.
     */
    String iconString = "";

    /**
     * setIcon stores the Bitmap reference it is given, including null, and getIcon returns that
     * same reference.
     */
    Bitmap icon;

    public final int getCloseOrigin() {
        return this.closeOrigin;
    }

    public final Bitmap getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOption() {
        return this.option;
    }

    public final String getTags() {
        return this.tags;
    }

    public final boolean isDing() {
        return this.ding;
    }

    public final boolean isEnable() {
        return this.enable;
    }

    public final boolean isOut() {
        return this.out;
    }

    public final boolean isPriviceCan() {
        return this.priviceCan;
    }

    public final void setCloseOrigin(int closeOrigin) {
        this.closeOrigin = closeOrigin;
    }

    public final void setDing(boolean ding) {
        this.ding = ding;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOption(String option) {
        this.option = option;
    }

    public final void setOut(boolean out) {
        this.out = out;
    }

    public final void setPriviceCan(boolean priviceCan) {
        this.priviceCan = priviceCan;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }
}
