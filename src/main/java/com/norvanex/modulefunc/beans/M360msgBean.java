package com.norvanex.modulefunc.beans;

import java.io.Serializable;

/**
 * The scraping setup of the film search (LightVipCode.loadSourceConfig): CSS selectors and the
 * attribute to read, for the result list and for the series, film and variety-show pages. Filled
 * by Gson from that JSON and passed on as the "repmsg" extra.
 */
public class M360msgBean implements Serializable {
    public String msg;
    public String bodys;
    public String title;
    public String url;
    public String murl;
    public String detail;
    public String attr;
    public Section sitcom;
    public Section film;
    public Section zongyi;

    /** The selectors of one kind of detail page. */
    public static class Section implements Serializable {
        public String index;
        public String list;
        public String list2;
        public String title;
        public String url;
        public String attr;
    }
}
