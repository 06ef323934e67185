/*
 * Holds a key paired with a value; the value can be replaced later, while the key has no setter.
 */
package com.example.moduledatabase.sql.model;

public class TwoStringBean {
    public TwoStringBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    String key;

    public void setValue(String value) {
        this.value = value;
    }

    String value;


}
