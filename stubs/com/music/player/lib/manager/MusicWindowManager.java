// Stands in for the music-player library com.music.player.lib (not served): a MediaPlayer-backed player with only the members the app calls.
package com.music.player.lib.manager;

import com.music.player.lib.bean.BaseAudioInfo;

/** Keeps the track the floating mini player shows; this stand-in draws no window. */
public class MusicWindowManager {
    private static final MusicWindowManager INSTANCE = new MusicWindowManager();
    private BaseAudioInfo current;

    public static MusicWindowManager getInstance() {
        return INSTANCE;
    }

    public void onVisible(BaseAudioInfo audioInfo) {
        this.current = audioInfo;
    }

    public BaseAudioInfo getCurrent() {
        return current;
    }
}
