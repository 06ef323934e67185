/*
 * Wraps one FileUploadOptions value given at construction; getInfo returns it unchanged, and there
 * is no setter.
 */
package com.norvanex.modulebase.events;

import media.HttpRequest;
import unnamed.FileUploadOptions;

public class ResSniffEvent {
    private FileUploadOptions info;

    public ResSniffEvent(FileUploadOptions info) {
        this.info = info;
    }

    public final FileUploadOptions getInfo() {
        return this.info;
    }

    private HttpRequest request;

    public ResSniffEvent(HttpRequest request) {
        this.request = request;
    }

    public final HttpRequest getRequest() {
        return this.request;
    }
}
