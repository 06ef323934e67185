package com.norvanex.rainhome.beans;

/**
 * Answer of the hot list ("all" tab): code 1 means success, data holds the list.
 */
public class HotSearchResponse {
    public int code;
    public String msg;
    public HotSearchData data;
}
