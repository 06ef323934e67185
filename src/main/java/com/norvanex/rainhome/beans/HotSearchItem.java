/*
 * Plain holder for one hot-search entry with public fields; both constructors leave every field at
 * its default.
 */
package com.norvanex.rainhome.beans;

/**
 * 热词搜索项
 */
public class HotSearchItem {
    public String title;
    public String url;
    public String extra;
    public String keyword;
    public String heat;
    public boolean hot;
    public String views;

    public HotSearchItem() {
    }

    public HotSearchItem(int i) {
    }
}
