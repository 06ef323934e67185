package com.norvanex.modulefunc.managers;

import com.norvanex.modulebase.events.BaiDuYunSearchBean;

import java.util.ArrayList;

/** Keeps the net-disk search sites once loaded, for the rest of the app's run. */
public final class SearchCache {
    private static final SearchCache INSTANCE = new SearchCache();

    private ArrayList<BaiDuYunSearchBean> baiDuYunSearchBeans;

    private SearchCache() {
    }

    public static SearchCache getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<BaiDuYunSearchBean> getBaiDuYunSearchBeans() {
        return baiDuYunSearchBeans;
    }

    public synchronized void setBaiDuYunSearchBeans(ArrayList<BaiDuYunSearchBean> beans) {
        this.baiDuYunSearchBeans = beans;
    }
}
