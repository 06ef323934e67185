/*
 * Holds a single private FileUploadOptions field, which is null on creation.
 */
package com.norvanex.modulebase.events;

import media.HttpRequest;
import unnamed.FileUploadOptions;

public class ResSniffJiexiEvent {
    private FileUploadOptions info;
    private HttpRequest request;

    public ResSniffJiexiEvent(HttpRequest request) {
        this.request = request;
    }
}
