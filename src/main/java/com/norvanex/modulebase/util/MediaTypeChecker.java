package com.norvanex.modulebase.util;

import android.text.TextUtils;

import java.util.Locale;

/** What the film player's sniffing web views look for among a page's requests. */
public final class MediaTypeChecker {

    private static final String[] FILTERED = {".css", ".png", ".jpg", ".jpeg", ".gif", ".webp", ".ico", ".svg",
            ".woff", ".woff2", ".ttf"};

    private MediaTypeChecker() {
    }

    /** A video, audio or playlist type. */
    public static boolean isMedia(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        String type = mimeType.toLowerCase(Locale.ROOT);
        return type.startsWith("video/") || type.startsWith("audio/") || type.contains("mpegurl");
    }

    /** A request the sniffing views need not load (style sheets, pictures, fonts). */
    public static boolean isFiltered(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String suffix : FILTERED) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
