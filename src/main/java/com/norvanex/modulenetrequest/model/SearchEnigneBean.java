/*
 * Describes a search engine entry: name, url and icon come from the constructor, intro starts as
 * an empty string, and urlpc stays null until it is assigned directly.
 */
package com.norvanex.modulenetrequest.model;

public class SearchEnigneBean {
    String name;
    String intro;
    public String url;
    public String urlpc;
    public String icon;

    public SearchEnigneBean(String name, String url, String icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
        intro = "";


    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getName() {
        return this.name;
    }

}
