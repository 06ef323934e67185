// Stands in for the music-player library com.music.player.lib (not served): a MediaPlayer-backed player with only the members the app calls.
package com.music.player.lib.model;

/** Start-up play mode and timer code of the player. */
public class MusicPlayerConfig {
    private int defaultAlarmModel;
    private int defaultPlayModel;

    public static MusicPlayerConfig build() {
        return new MusicPlayerConfig();
    }

    public MusicPlayerConfig setDefaultAlarmModel(int alarmModel) {
        this.defaultAlarmModel = alarmModel;
        return this;
    }

    public MusicPlayerConfig setDefaultPlayModel(int playModel) {
        this.defaultPlayModel = playModel;
        return this;
    }

    public int getDefaultAlarmModel() { return defaultAlarmModel; }

    public int getDefaultPlayModel() { return defaultPlayModel; }
}
