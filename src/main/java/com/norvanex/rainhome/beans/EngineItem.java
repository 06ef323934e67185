package com.norvanex.rainhome.beans;

import java.io.Serializable;

/**
 * A search engine of the home page: name, mobile and desktop search URLs, icon and intro.
 */
public class EngineItem implements Serializable {
    private String name;
    private String url;
    private String icon;
    private String intro;
    private String urlpc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setUrlpc(String urlpc) {
        this.urlpc = urlpc;
    }
}
