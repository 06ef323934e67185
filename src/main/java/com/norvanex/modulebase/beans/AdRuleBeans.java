package com.norvanex.modulebase.beans;

/**
 * A rule subscription of the ad filter: a rule list fetched from an address or read from a file,
 * kept as a local copy. Saved as JSON under the "blockrule" setting (RuleManager).
 */
public class AdRuleBeans {
    /** The local copy of the list. */
    String path;
    String title;
    /** Where the list comes from: an http(s) address or a file path. */
    String source;
    /** When the list was last fetched, epoch ms as text. */
    String time;
    /** 0 while the list is in use, 1 once it is stopped. */
    int status;
    /** How many rules the list holds. */
    int count;

    public AdRuleBeans(String path, String title, String source, String time, int status, int count) {
        this.path = path;
        this.title = title;
        this.source = source;
        this.time = time;
        this.status = status;
        this.count = count;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getTime() {
        return this.time;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getCount() {
        return this.count;
    }
}
