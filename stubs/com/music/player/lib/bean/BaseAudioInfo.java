// Stands in for the music-player library com.music.player.lib (not served): a MediaPlayer-backed player with only the members the app calls.
package com.music.player.lib.bean;

/** One track of a play list. */
public class BaseAudioInfo {
    private long audioId;
    private String audioName;
    private String audioPath;
    private String audioCover;

    public long getAudioId() { return audioId; }
    public void setAudioId(long audioId) { this.audioId = audioId; }
    public String getAudioName() { return audioName; }
    public void setAudioName(String audioName) { this.audioName = audioName; }
    public String getAudioPath() { return audioPath; }
    public void setAudioPath(String audioPath) { this.audioPath = audioPath; }
    public String getAudioCover() { return audioCover; }
    public void setAudioCover(String audioCover) { this.audioCover = audioCover; }
}
