package com.example.moduledatabase.sql.model;

/**
 * A site subscription: where its list page is (url: origin is the site, ct the page that is
 * fetched), how items are cut out of it (content: jsoup selectors or a script), and whether the
 * user has subscribed. Stored as JSON in the dingyue table.
 */
public class DingyueBean {
    public int id;
    public String title;
    public String introduction;
    public MURL url;
    public CONTENT content;
    public String after;
    public int time;
    boolean installed;

    public enum Type {URL, WEB}

    public enum CoType {JSOUP, JS}

    public static class MURL {
        public String origin;
        public String ct;
        public String mo;
        public String data;
        public String ua;
        public String icon;
        public int start;
        public Type tps;

        public final String getUrl() {
            return this.origin;
        }

        public final String getSearchUrl() {
            return this.ct;
        }
    }

    public static class CONTENT {
        public CoType tps;
        public String item;
        public String title;
        public String url;
        public String intro;
        public String head;
        public String img;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.title;
    }

    public final String getIntro() {
        return this.introduction;
    }

    public final MURL getSource() {
        return this.url;
    }

    public final boolean isInstalled() {
        return this.installed;
    }

    public final void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public final void markSubscribed() {
        this.installed = true;
    }
}
