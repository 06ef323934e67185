package com.norvanex.modulemovie.data.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The "JSInterface" object of the film player's web views: the scripts injected into a parse
 * page report the playing video's progress here, and it goes on to the screen when that is a
 * {@link PlaybackListener}.
 */
public class JsBridge {

    public interface PlaybackListener {
        void onPlayProgress(long progress, long total);
    }

    private final Context context;

    public JsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void onPlayProgress(long progress, long total) {
        if (context instanceof PlaybackListener) {
            ((PlaybackListener) context).onPlayProgress(progress, total);
        }
    }
}
