package com.norvanex.moduledlnarenderer;

import java.util.Locale;

/**
 * One item sent to this renderer: its URI, title, MIME type and DIDL-Lite metadata. The type picks
 * the view that shows it.
 */
public final class MediaItem {
    public final String uri;
    public final String title;
    public final String mime;
    public final String metadata;
    public final MediaType2 type;

    public MediaItem(String uri, String title, String mime, String metadata) {
        this.uri = uri == null ? "" : uri;
        this.title = title == null ? "" : title;
        this.mime = mime == null ? "" : mime;
        this.metadata = metadata == null ? "" : metadata;
        this.type = typeOf(this.mime, this.metadata, this.uri);
    }

    /**
     * The MIME type decides; without one, the upnp:class of the metadata (object.item.audioItem,
     * object.item.imageItem), then the file extension of the URI. Anything else is video.
     */
    public static MediaType2 typeOf(String mime, String metadata, String uri) {
        String m = mime.toLowerCase(Locale.US);
        if (m.startsWith("audio/")) {
            return MediaType2.AUDIO;
        }
        if (m.startsWith("image/")) {
            return MediaType2.IMAGE;
        }
        if (m.startsWith("video/")) {
            return MediaType2.VIDEO;
        }
        if (metadata.contains("object.item.audioItem")) {
            return MediaType2.AUDIO;
        }
        if (metadata.contains("object.item.imageItem")) {
            return MediaType2.IMAGE;
        }
        String path = uri.toLowerCase(Locale.US);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.endsWith(".mp3") || path.endsWith(".m4a") || path.endsWith(".aac") || path.endsWith(".flac")
                || path.endsWith(".wav") || path.endsWith(".ogg")) {
            return MediaType2.AUDIO;
        }
        if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif")
                || path.endsWith(".webp") || path.endsWith(".bmp")) {
            return MediaType2.IMAGE;
        }
        return MediaType2.VIDEO;
    }

    public enum MediaType2 {
        VIDEO,
        AUDIO,
        IMAGE
    }
}
