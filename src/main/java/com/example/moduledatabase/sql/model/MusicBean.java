package com.example.moduledatabase.sql.model;

/**
 * A row of musicv3: a saved track, its source url, local path once downloaded, and cover image.
 */
public class MusicBean {
    int id;
    String url;
    String name;
    String path;
    String cover;

    public MusicBean() {
    }

    public MusicBean(int id, String url, String name, String path, String cover) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.path = path;
        this.cover = cover;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getCover() {
        return this.cover;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }
}
