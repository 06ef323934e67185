package com.norvanex.modulenetrequest.model;

/**
 * One search result row: title and introduction (may hold HTML), link, site icon, picture, the
 * bottom line (source, time), weight (-1 for a subscribable source, 99 once subscribed), a direct
 * media link and a type text.
 */
public class YjSearchResultBean implements java.io.Serializable {
    String title;
    String url;
    String icon;
    String imgurl;
    String introduction;
    String bottom;
    int weight;
    String directUrl;
    String type;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getImgurl() {
        return this.imgurl;
    }

    public final void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public final String getIntroduction() {
        return this.introduction;
    }

    public final void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public final String getBottom() {
        return this.bottom;
    }

    public final void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    public final String getDirectUrl() {
        return this.directUrl;
    }

    public final void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
