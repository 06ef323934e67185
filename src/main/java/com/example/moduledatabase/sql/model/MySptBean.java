/*
 * Record holding an id, a uid, md5, extra and deta strings, and a detail kept either as raw text
 * or as a JSFromNetBean.
 */
package com.example.moduledatabase.sql.model;

public class MySptBean {
    int id ;
    int uid ;
    String detailstring ;
    JSFromNetBean detail ;
    String md5 ;
    String extra ;
    String deta ;
    public final String getDeta() {
        return this.deta;
    }

    public final JSFromNetBean getDetail() {
        return this.detail;
    }

    public final String getDetailstring() {
        return this.detailstring;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final int getId() {
        return this.id;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final int getUid() {
        return this.uid;
    }

    /**
     * Stores the detail as text and leaves the detail object null.
     */
    public MySptBean(int id, int uid, String detailstring, String md5, String extra, String deta) {
        this.id = id;
        this.uid = uid;
        this.detailstring = detailstring;
        this.md5 = md5;
        this.extra = extra;
        this.deta = deta;
    }

    /**
     * Stores the detail object and leaves detailstring null, so callers must read the getter that
     * matches the constructor they used.
     */
    public MySptBean(int id, int uid, JSFromNetBean detail, String md5, String extra, String deta) {
        this.id = id;
        this.uid = uid;
        this.detail = detail;
        this.md5 = md5;
        this.extra = extra;
        this.deta = deta;
    }
}
