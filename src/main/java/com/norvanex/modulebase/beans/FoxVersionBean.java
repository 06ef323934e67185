/*
 * Version string, rebuild number, update url and code, readable only through getters; the boxed
 * Integer fields read null until filled.
 */
package com.norvanex.modulebase.beans;

public class FoxVersionBean {

    private Integer code;
    private String version;
    private Integer rebuild;
    private String updateurl;

    public final Integer getRebuild() {
        return this.rebuild;
    }

    public final String getUpdateurl() {
        return this.updateurl;
    }

    public final String getVersion() {
        return this.version;
    }
}
