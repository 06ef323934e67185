package com.norvanex.modulemovie.data.model;

/**
 * One parse site of SeeVipActivity: a name and the address prefix the episode's page address is
 * appended to. Read from the site list (JSON array) or from the user's own sites (SiteDao, with
 * their row id).
 */
public class SiteConfig {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
