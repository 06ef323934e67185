/*
 * Mutable pair of an int tag and a text string, each with a plain getter and setter.
 */
package com.norvanex.modulebase.beans;

public class YjMenuBean {
    int tag;
    String txt;


    public final int getTag() {
        return this.tag;
    }

    public final String getTxt() {
        return this.txt;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public final void setTxt(String txt) {
        this.txt = txt;
    }
}
