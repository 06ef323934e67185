/*
 * Holds thirteen string values as a serializable record with no logic of its own. Each field has
 * one getter and one setter, so callers can fill an instance field by field and pass it on through
 * standard Java serialization.
 */
package db;

import java.io.Serializable;

/**
 * Declares Serializable without custom read or write methods, so default serialization writes
 * every non-transient field, which here is all thirteen strings.
 */
public class ServiceInfo  implements Serializable {
    /**
     * These fields are public, so code may read or assign them directly without the accessors.
     * Each one is null until something sets it.
     */
    public String guanjia;
    public String jiekou;
    public String jk1_bah;
    public String jk1_danwei;
    public String jk1_mc;
    public String jk1_xz;
    public String jk1url;
    public String jk2url;
    public String jkicon;
    public String safe_gj;
    public String safe_gjtag;
    public String safe_wx;
    public String weixin;

    /**
     * Each getter returns the stored reference unchanged, so it gives null for any field that was
     * never assigned.
     */
    public String getGuanjia() {
        return guanjia;
    }

    public String getJiekou() {
        return jiekou;
    }

    public String getJk1_bah() {
        return jk1_bah;
    }

    public String getJk1_danwei() {
        return jk1_danwei;
    }

    public String getJk1_mc() {
        return jk1_mc;
    }

    public String getJk1_xz() {
        return jk1_xz;
    }

    public String getJk1url() {
        return jk1url;
    }

    public String getJk2url() {
        return jk2url;
    }

    public String getJkicon() {
        return jkicon;
    }

    public String getSafe_gj() {
        return safe_gj;
    }

    public String getSafe_gjtag() {
        return safe_gjtag;
    }

    public String getSafe_wx() {
        return safe_wx;
    }

    public String getWeixin() {
        return weixin;
    }

    /**
     * Each setter stores its argument as given, without checks, so null or empty values are kept.
     */
    public void setGuanjia(String guanjia) {
        this.guanjia = guanjia;
    }

    public void setJiekou(String jiekou) {
        this.jiekou = jiekou;
    }

    public void setJk1_bah(String jk1_bah) {
        this.jk1_bah = jk1_bah;
    }

    public void setJk1_danwei(String jk1_danwei) {
        this.jk1_danwei = jk1_danwei;
    }

    public void setJk1_mc(String jk1_mc) {
        this.jk1_mc = jk1_mc;
    }

    public void setJk1_xz(String jk1_xz) {
        this.jk1_xz = jk1_xz;
    }

    public void setJk1url(String jk1url) {
        this.jk1url = jk1url;
    }

    public void setJk2url(String jk2url) {
        this.jk2url = jk2url;
    }

    public void setJkicon(String jkicon) {
        this.jkicon = jkicon;
    }

    public void setSafe_gj(String safe_gj) {
        this.safe_gj = safe_gj;
    }

    public void setSafe_gjtag(String safe_gjtag) {
        this.safe_gjtag = safe_gjtag;
    }

    public void setSafe_wx(String safe_wx) {
        this.safe_wx = safe_wx;
    }

    /**
     * As with every setter here, a later call overwrites the earlier value.
     */
    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
