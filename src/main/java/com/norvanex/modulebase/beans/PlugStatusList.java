package com.norvanex.modulebase.beans;

import android.graphics.Bitmap;

public class PlugStatusList {
    String name;

    String tags;
    boolean enable;
    /**
     * id is public with no getter or setter.
     */
    public String id;
    boolean priviceCan = true;
    String option;
    boolean ding = false;
    boolean out = false;
    /**
     * closeOrigin starts at -1. priviceCan starts true, while enable, ding and out start false.
     */
    int closeOrigin = -1;
    /**
     * Starts empty and has no accessor; the Bitmap icon is a separate field.
     */
    String iconString = "";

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

    public final void setCloseOrigin(int i) {
        this.closeOrigin = i;
    }

    public final void setDing(boolean z) {
        this.ding = z;
    }

    public final void setEnable(boolean z) {
        this.enable = z;
    }

    public final void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setOption(String str) {
        this.option = str;
    }

    public final void setOut(boolean z) {
        this.out = z;
    }

    public final void setPriviceCan(boolean z) {
        this.priviceCan = z;
    }

    public final void setTags(String str) {
        this.tags = str;
    }
}
