/*
 * Serializable bean of thirteen string settings with a public no-argument constructor and one
 * getter and one setter per field. The fields are also public, so code may read or assign them
 * directly.
 */
package unnamed;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * members changes it and stops earlier serialized copies from loading.
 */
public class ServerConfig implements Serializable {
    public String weixin;
    public String guanjia;
    public String jiekou;
    public String safe_gj;
    public String safe_gjtag;
    public String jk1_mc;
    public String jk1_xz;
    public String jk1_danwei;
    public String jk1_bah;
    public String jk1url;
    public String jkicon;
    public String jk2url;
    public String safe_wx;

    /**
     * Leaves every field null until a setter or a direct assignment fills it.
     */
    public ServerConfig() {
    }

    /**
     * Every getter returns the raw field, which is null if never set.
     */
    public String getGuanjia() {
        return this.guanjia;
    }

    public String getJiekou() {
        return this.jiekou;
    }

    public String getJk1_bah() {
        return this.jk1_bah;
    }

    public String getJk1_danwei() {
        return this.jk1_danwei;
    }

    public String getJk1_mc() {
        return this.jk1_mc;
    }

    public String getJk1_xz() {
        return this.jk1_xz;
    }

    public String getJk1url() {
        return this.jk1url;
    }

    public String getJk2url() {
        return this.jk2url;
    }

    public String getJkicon() {
        return this.jkicon;
    }

    public String getSafe_gj() {
        return this.safe_gj;
    }

    public String getSafe_gjtag() {
        return this.safe_gjtag;
    }

    public String getSafe_wx() {
        return this.safe_wx;
    }

    public String getWeixin() {
        return this.weixin;
    }

    /**
     * Every setter stores its argument as given, null included, with no checks.
     */
    public void setGuanjia(String guanjia2) {
        this.guanjia = guanjia2;
    }

    public void setJiekou(String jiekou2) {
        this.jiekou = jiekou2;
    }

    public void setJk1_bah(String jk1_bah2) {
        this.jk1_bah = jk1_bah2;
    }

    public void setJk1_danwei(String jk1_danwei2) {
        this.jk1_danwei = jk1_danwei2;
    }

    public void setJk1_mc(String jk1_mc2) {
        this.jk1_mc = jk1_mc2;
    }

    public void setJk1_xz(String jk1_xz2) {
        this.jk1_xz = jk1_xz2;
    }

    public void setJk1url(String jk1url2) {
        this.jk1url = jk1url2;
    }

    public void setJk2url(String jk2url2) {
        this.jk2url = jk2url2;
    }

    public void setJkicon(String jkicon2) {
        this.jkicon = jkicon2;
    }

    public void setSafe_gj(String safe_gj2) {
        this.safe_gj = safe_gj2;
    }

    public void setSafe_gjtag(String safe_gjtag2) {
        this.safe_gjtag = safe_gjtag2;
    }

    public void setSafe_wx(String safe_wx2) {
        this.safe_wx = safe_wx2;
    }

    public void setWeixin(String weixin2) {
        this.weixin = weixin2;
    }
}
