package com.norvanex.modulebase.util;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoViewManager;

/** Frees the players that VideoViewManager keeps for a screen (tagged with its class name). */
public final class PlayerRecycler {

    private PlayerRecycler() {
    }

    public static void release(Context context) {
        if (context != null) {
            VideoViewManager.instance().releaseByTag(context.getClass().getName());
        }
    }
}
