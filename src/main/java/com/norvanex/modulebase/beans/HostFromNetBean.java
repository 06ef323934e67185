/*
 * Name and host start as empty strings, not null; only the host has accessors.
 */
package com.norvanex.modulebase.beans;

public class HostFromNetBean {
    int id;
    String name = "";
    String host = "";

    public final String getHost() {
        return this.host;
    }

    public final void setHost(String host) {
        this.host = host;
    }
}
