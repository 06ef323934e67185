package com.norvanex.rainhome.beans;

import java.io.Serializable;
import java.util.List;

/**
 * An icon, folder or widget of the home page; a folder holds its items in child.
 */
public class HomeItem implements Serializable {
    private String id;
    private String title;
    private String url;
    private int type;
    private String widget;
    private String parent;
    private String iconUri;
    private HomeItemExtra extra;
    private List<HomeItem> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public HomeItemExtra getExtra() {
        return extra;
    }

    public void setExtra(HomeItemExtra extra) {
        this.extra = extra;
    }

    public List<HomeItem> getChild() {
        return child;
    }

    public void setChild(List<HomeItem> child) {
        this.child = child;
    }
}
