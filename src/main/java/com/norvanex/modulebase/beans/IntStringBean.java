/*
 * Pairs an int key with a string value and an optional int id.
 */
package com.norvanex.modulebase.beans;

public class IntStringBean {

    private int mId;

    int key;
    String value;

    public IntStringBean(int key, int id, String value) {
        this.key = key;
        this.value = value;
        mId = id;
    }

    /**
     * Without an id argument mId stays 0, so getId returns 0.
     */
    public IntStringBean(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public final int getId() {
        return this.mId;
    }

    public final int getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
