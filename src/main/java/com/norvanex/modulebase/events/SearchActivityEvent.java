/*
 * Carries one URL, set at construction and read through getUrl.
 */
package com.norvanex.modulebase.events;

public class SearchActivityEvent {
    String url;

    public SearchActivityEvent(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }
}
