/*
 * Mutable holder for an id string, an elapsed time as a long and an integer status code, each set
 * and read through final accessors with no checks, so fields never set stay null or zero.
 */
package com.norvanex.modulebase.beans;

public class BookNetItem {
    private String id;

    private long elapsedTime;

    private int statusCode;

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public final void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public final long getElapsedTime() {
        return this.elapsedTime;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
