// Stands in for the music-player library com.music.player.lib (not served): a MediaPlayer-backed player with only the members the app calls.
package com.music.player.lib.listener;

/** Told when the player is ready. */
public interface MusicInitializeCallBack {
    void onSuccess();
}
