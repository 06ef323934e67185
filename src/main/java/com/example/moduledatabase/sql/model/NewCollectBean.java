package com.example.moduledatabase.sql.model;

/**
 * A row of newcollect: a saved news item, kept as JSON in EXTRA.
 */
public class NewCollectBean {
    int id;
    Extra extra;
    String data;

    public NewCollectBean(int id, Extra extra, String data) {
        this.id = id;
        this.extra = extra;
        this.data = data;
    }

    public final int getId() {
        return this.id;
    }

    public final Extra getExtra() {
        return this.extra;
    }

    public final String getData() {
        return this.data;
    }

    public static class Extra {
        public String url;
        public String title;
        public String description;
    }
}
