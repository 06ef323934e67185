package com.norvanex.modulebase.beans;

public class IntStringBean {

    private int mId;

    int key;
    String value;

    public IntStringBean(int i, int id, String v) {
        key = i;
        value = v;
        mId = id;
    }

    /**
     * This constructor leaves mId at 0; key and value are set by both constructors.
     */
    public IntStringBean(int i, String v) {
        key = i;
        value = v;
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
