/*
 * Holds one account record that is filled in a single constructor call; only the detail text and
 * the id can be read here.
 */
package com.example.moduledatabase.sql.model;

public class AccountBean {
    int id ;
    String detail;
    String host ;
    String extra ;
    String data ;
    String md5 ;
    public final String getDetail() {
        return this.detail;
    }
    public final int getId() {
        return this.id;
    }

    /**
     * The argument order differs from the field order: id comes last, after the md5 string.
     */
    public AccountBean(String detail, String host, String extra, String data, String md5, int id) {
        this.id = id;
        this.detail = detail;
        this.host = host;
        this.extra = extra;
        this.data = data;
        this.md5 = md5;
    }


}
