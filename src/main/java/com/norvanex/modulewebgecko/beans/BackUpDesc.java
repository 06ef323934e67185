/*
 * Holds the description of one backup: its path, the set of disabled entries, a gecko2crx string,
 * the homepage value and a creation time. getPath and getDisableList fall back to the legacy
 * fields when the current ones are empty or null, so values held only in the legacy fields still
 * resolve.
 */
package com.norvanex.modulewebgecko.beans;

import android.text.TextUtils;

import java.util.HashSet;

public class BackUpDesc {
    // path 为空时使用
    String legacyPath;
    // disableList 为空时使用
    HashSet<String> legacyDisableList;
    String path;
    //停用列表
    HashSet<String> disableList;
    String gecko2crx;
    //主页
    String homekv = "";
    long legacyTime;
    /**
     * -1 means no time has been set. The constructor always overwrites it with the current time in
     * milliseconds.
     */
    long time = -1;

    public BackUpDesc(String path, HashSet<String> disableList,String gecko2crx,String homekv) {
        this.path = path;
        this.disableList = disableList;
        this.time = System.currentTimeMillis();
        this.gecko2crx = gecko2crx;
        this.homekv = homekv;
    }

    public HashSet<String> getDisableList() {
        return disableList != null ? disableList : legacyDisableList;
    }

    public String getGecko2crx() {
        return gecko2crx;
    }
    public String getHomekv() {
        return homekv;
    }

    public String getPath() {
        return !TextUtils.isEmpty(this.path) ? path : legacyPath;
    }
}
