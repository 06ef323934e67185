/*
 * Fixed record of a launcher entry: id, title, URL, icon URI and an isAdd flag, all set in the
 * constructor and read through getters.
 */
package com.example.moduledatabase.sql.model;

public class LauncherRecordBean {
    long id;
    String title ;
    String url ;
    String icon_uri ;
    boolean isAdd ;
    public final String getIconUri() {
        return this.icon_uri;
    }
 public final long getId() {
        return this.id;
    }
    public final String getTitle() {
        return this.title;
    }
    public final String getUrl() {
        return this.url;
    }
    public final boolean isAdd() {
        return this.isAdd;
    }
    /**
     * iconUri is the fourth argument but is assigned last; no field changes after construction
     * through this class.
     */
    public LauncherRecordBean(long id,String title, String url, String iconUri, boolean isAdd) {
        this.id = id ;
        this.title = title;
        this.url = url;
        this.isAdd = isAdd;
        this.icon_uri = iconUri;
    }
}
