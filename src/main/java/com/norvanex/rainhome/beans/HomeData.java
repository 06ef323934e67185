package com.norvanex.rainhome.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The home-page record of the home service: background, icon settings, engines and the item list (content, JSON).
 */
public class HomeData implements Serializable {
    private int id;
    private int userId;
    private String userkey;
    private String devid;
    private String background;
    private String backgroundv2;
    private IconConfig iconConfig;
    private ArrayList<EngineItem> engine;
    private long updatetime;
    private String selectedengine;
    private String backgroundpc;
    private String iconpc;
    private String selectedenginepc;
    private ArrayList<EngineItem> enginepc;
    private boolean hasupdate;
    private String md5;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackgroundv2() {
        return backgroundv2;
    }

    public void setBackgroundv2(String backgroundv2) {
        this.backgroundv2 = backgroundv2;
    }

    public IconConfig getIconConfig() {
        return iconConfig;
    }

    public void setIconConfig(IconConfig iconConfig) {
        this.iconConfig = iconConfig;
    }

    public ArrayList<EngineItem> getEngine() {
        return engine;
    }

    public void setEngine(ArrayList<EngineItem> engine) {
        this.engine = engine;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getSelectedengine() {
        return selectedengine;
    }

    public void setSelectedengine(String selectedengine) {
        this.selectedengine = selectedengine;
    }

    public void setBackgroundpc(String backgroundpc) {
        this.backgroundpc = backgroundpc;
    }

    public void setIconpc(String iconpc) {
        this.iconpc = iconpc;
    }

    public void setSelectedenginepc(String selectedenginepc) {
        this.selectedenginepc = selectedenginepc;
    }

    public void setEnginepc(ArrayList<EngineItem> enginepc) {
        this.enginepc = enginepc;
    }

    public void setHasupdate(boolean hasupdate) {
        this.hasupdate = hasupdate;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
