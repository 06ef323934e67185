// Stands in for the music-player library com.music.player.lib (not served): a MediaPlayer-backed player with only the members the app calls.
package com.music.player.lib.listener;

import com.music.player.lib.bean.BaseAudioInfo;

/** Player events; onTaskRuntime comes about once a second from a player thread. */
public interface MusicPlayerEventListener {
    void onPlayerStateChanged(int state, String message);

    void onPlayMusicInfo(BaseAudioInfo musicInfo, int position);

    void onPlayError(BaseAudioInfo musicInfo, int errorCode);

    void onTaskRuntime(long totalDuration, long playedDuration, long alarmResidueDuration, int bufferProgress);

    void onAlarmResidue(long alarmResidueSecond);
}
