package com.norvanex.modulebase.beans;

import java.util.List;

/** A media file type: its extension and the MIME types that stand for it. */
public class VideoFormat {
    private final String extension;
    private final List<String> mimeList;

    public VideoFormat(String extension, List<String> mimeList) {
        this.extension = extension;
        this.mimeList = mimeList;
    }

    public String getExtension() {
        return extension;
    }

    public List<String> getMimeList() {
        return mimeList;
    }
}
