package com.norvanex.modulebase.beans;

import java.util.ArrayList;
import java.util.List;

/** A synced tab: its history entries and when it was last used (ms). */
public class FirefoxTabBean {

    private List<FirefoxTabHistoryBean> firefoxTabBean = new ArrayList<>();
    private long lastUsed;

    public List<FirefoxTabHistoryBean> getFirefoxTabBean() {
        return firefoxTabBean;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public void setLatsUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }
}
