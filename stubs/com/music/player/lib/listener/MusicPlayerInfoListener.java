// Stands in for the music-player library com.music.player.lib (not served): a MediaPlayer-backed player with only the members the app calls.
package com.music.player.lib.listener;

import com.music.player.lib.bean.BaseAudioInfo;

/** Told when a track starts. */
public interface MusicPlayerInfoListener {
    void onPlayMusicInfo(BaseAudioInfo musicInfo, int position);
}
