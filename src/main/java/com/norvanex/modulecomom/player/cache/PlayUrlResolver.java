package com.norvanex.modulecomom.player.cache;

import android.text.TextUtils;

/**
 * The address the player opens for a sniffed source: the source's extra, when it holds an
 * http(s) address, is where the page's player really fetched it; otherwise the source's own url.
 */
public final class PlayUrlResolver {

    private PlayUrlResolver() {
    }

    public static String resolve(String url, String extra) {
        if (!TextUtils.isEmpty(extra) && extra.trim().startsWith("http")) {
            return extra.trim();
        }
        return url;
    }
}
