/*
 * Read-only name and URL holder with only the default constructor; the getters return null until
 * the fields are assigned.
 */
package com.example.moduledatabase.sql.model;

public class CollectDetailBean2 {
    String type ;
    String name ;
    String url ;
    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }
}
