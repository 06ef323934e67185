/*
 * String key and value pair; the key is fixed at construction and only the value can change.
 */
package com.norvanex.modulebase.beans;

public class TwoStringBean {
    String key;
    String value;


    public TwoStringBean(String k, String v) {
        key = k;
        value = v;
    }


    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
