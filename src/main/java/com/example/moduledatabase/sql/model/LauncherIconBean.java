package com.example.moduledatabase.sql.model;

import java.io.Serializable;

/**
 * One icon of the home grid. url holds the link, or for built-in icons the number of the function
 * it runs; date holds the sort position as text ("default" for the preset icons).
 */
public class LauncherIconBean implements Serializable {
    int id;
    String url;
    String date;
    LauncherIconTitleBean title;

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

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final LauncherIconTitleBean getTitle() {
        return this.title;
    }

    public final void setTitle(LauncherIconTitleBean title) {
        this.title = title;
    }
}
