package com.norvanex.modulebase.beans;

/**
 * A tab as the extension scripts see it (tabs.get / tabs.query), handed to the page as JSON.
 */
public class VellaNexCrxTabBean {
    boolean active;
    boolean audible;
    boolean autoDiscardable;
    int groupId;
    int height;
    int id;
    int index;
    boolean pinned;
    boolean selected;
    String url;
    int windowId;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAudible(boolean audible) {
        this.audible = audible;
    }

    public void setAutoDiscardable(boolean autoDiscardable) {
        this.autoDiscardable = autoDiscardable;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWindowId(int windowId) {
        this.windowId = windowId;
    }
}
