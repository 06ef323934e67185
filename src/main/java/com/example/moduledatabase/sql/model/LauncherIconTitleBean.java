package com.example.moduledatabase.sql.model;

import java.io.Serializable;

/**
 * What a home-grid icon shows: title and subtitle, their colours, the background colour and the
 * image (a drawable/mipmap name, a "bd" builtin, an http URL or a local path).
 */
public class LauncherIconTitleBean implements Serializable {
    String title;
    String stitle;
    String img;
    int colortitle;
    int colorstitle;
    int colorbg;
    int mode;
    boolean isNew;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getStitle() {
        return this.stitle;
    }

    public final void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public final String getImg() {
        return this.img;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final int getColortitle() {
        return this.colortitle;
    }

    public final void setColortitle(int colortitle) {
        this.colortitle = colortitle;
    }

    public final int getColorstitle() {
        return this.colorstitle;
    }

    public final void setColorstitle(int colorstitle) {
        this.colorstitle = colorstitle;
    }

    public final int getColorbg() {
        return this.colorbg;
    }

    public final void setColorbg(int colorbg) {
        this.colorbg = colorbg;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final boolean isNew() {
        return this.isNew;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
