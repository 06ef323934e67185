package com.example.moduledatabase.sql.model;

/**
 * The flat form of a home icon sent to the cloud: the img is kept only when it is a URL.
 */
public class LauncherIconBeanForUpload {
    int id;
    String title;
    String url;
    String img;

    public LauncherIconBeanForUpload(int id, String title, String url, String img) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.img = img;
    }
}
