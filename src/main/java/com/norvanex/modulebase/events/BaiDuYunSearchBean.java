package com.norvanex.modulebase.events;

/**
 * One net-disk search site of the search page's results view: its name and its search address
 * (a format with %s for the query).
 */
public class BaiDuYunSearchBean {
    String name;
    String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
