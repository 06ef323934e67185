/*
 * Category record whose id, name, extra and data strings are fixed at construction.
 */
package com.example.moduledatabase.sql.model;

public class CollectTypeBean {
    int id ;
    String name ;
    String extra ;
    String data ;
    boolean selected = false ;
    public final String getData() {
        return this.data;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The title argument is stored as name. MyComparator parses data as a long to order these
     * beans, so data should be empty or numeric.
     */
    public CollectTypeBean(int id, String title, String extra, String data) {
        this.id = id;
        this.name = title;
        this.extra = extra;
        this.data = data;
    }
}
