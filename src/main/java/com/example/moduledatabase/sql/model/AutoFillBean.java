/*
 * Mutable record for one saved login: host, login URL, user name, password, fill type, an s_id
 * string and an update timestamp. It is built with the no-argument constructor and then filled
 * through setters, and BackUpChromeBean groups lists of it.
 */
package com.example.moduledatabase.sql.model;

public class AutoFillBean {
    int id ;
    String host ;
    String login_url ;
    String login_name ;
    String password ;
    String auto_fill_type ;
    String s_id ;
    /**
     * The constructor sets this to -1, so -1 means setUpdateAt has not been called or was given
     * -1.
     */
    long update_at ;
    /**
     * Both extra fields start as the empty string rather than null and stay that way until
     * setExtra or setExtra1 runs.
     */
    String EXTRA = "" ;
    String EXTRA1 = "" ;

    public final String getAutoFillType() {
        return this.auto_fill_type;
    }

    public final String getHost() {
        return this.host;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLoginName() {
        return this.login_name;
    }

    public final String getLoginUrl() {
        return this.login_url;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getSId() {
        return this.s_id;
    }

    public final long getUpdateAt() {
        return this.update_at;
    }

    public final void setAutoFillType(String autoFillType) {
        this.auto_fill_type = autoFillType;
    }

    public final void setExtra(String extra) {
        this.EXTRA = extra;
    }

    public final void setExtra1(String extra1) {
        this.EXTRA1 = extra1;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLoginName(String loginName) {
        this.login_name = loginName;
    }

    public final void setLoginUrl(String loginUrl) {
        this.login_url = loginUrl;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setSId(String sId) {
        this.s_id = sId;
    }

    public final void setUpdateAt(long updateAt) {
        this.update_at = updateAt;
    }

    /**
     * Only the timestamp gets a non-default value here; the other String fields stay null and id
     * stays 0.
     */
    public AutoFillBean() {
        this.update_at = -1;
    }
}
