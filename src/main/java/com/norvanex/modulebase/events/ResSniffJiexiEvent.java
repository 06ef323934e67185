/*
 * Holds a single private FileUploadOptions field, which is null on creation.
 */
package com.norvanex.modulebase.events;

import unnamed.FileUploadOptions;

public class ResSniffJiexiEvent {
    private FileUploadOptions info;
}
