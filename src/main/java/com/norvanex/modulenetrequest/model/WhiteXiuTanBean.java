/*
 * Holds an entry's type and skey, read through getters; id has no accessor.
 */
package com.norvanex.modulenetrequest.model;

public class WhiteXiuTanBean {
    int id;
    String type;
    String skey;

    public final String getSkey() {
        return this.skey;
    }

    public final String getType() {
        return this.type;
    }

}
