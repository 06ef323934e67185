/*
 * Bookmark entry with id, date and title strings and a CollectDetailBean for its URL; it can be
 * copied with clone.
 */
package com.example.moduledatabase.sql.model;

public class LocalkBookMarkBean implements Cloneable{
    private String id ;
    private String date ;
    private String title ;
    private CollectDetailBean url ;
    private String yun_openID = "" ;
    private String yun_id = "" ;
    private int tag = 1;
    private boolean indelect = false ;
    private boolean check = false ;

    public final String getTitle() {
        return this.title;
    }

    public final CollectDetailBean getUrl() {
        return this.url;
    }

    public final void setDate (String date) {
        this.date = date;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same CollectDetailBean. Changing
     * that object's URL therefore shows in both copies. Because the class implements Cloneable,
     * super.clone does not throw here.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = (LocalkBookMarkBean)super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public final void setId (String id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(CollectDetailBean url) {
        this.url = url;
    }
}
