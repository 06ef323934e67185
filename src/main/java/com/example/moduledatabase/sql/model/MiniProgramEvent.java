package com.example.moduledatabase.sql.model;

import java.io.Serializable;

/**
 * A light app: its page, name, icon, introduction and title-bar colour (topcoler, "#rrggbb").
 * status 8023 marks one that is already added.
 */
public class MiniProgramEvent implements Serializable {
    int id;
    String name;
    String url;
    String img;
    String intro;
    String topcoler;
    int status;

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getTopcoler() {
        return this.topcoler;
    }

    public final void setTopcoler(String topcoler) {
        this.topcoler = topcoler;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
