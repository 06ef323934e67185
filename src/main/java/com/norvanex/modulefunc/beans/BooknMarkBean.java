/*
 * Plain record of a bookmark: numeric id, name, url and a date string.
 */
package com.norvanex.modulefunc.beans;

public class BooknMarkBean {

    private int id;
    private String name;
    private String url;
    private String date;
}
