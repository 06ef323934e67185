package unnamed;

import android.graphics.Bitmap;

/**
 * What the media notification shows for one page's playback: texts, state (1 playing, 2 paused),
 * artwork, and position/duration in milliseconds (-1 when unknown) with the playback rate.
 */
public final class MediaNotificationInfo {
    public final String title;
    public final String artist;
    public final int state;
    public final Bitmap artwork;
    public final long position;
    public final long duration;
    public final float playbackRate;

    public MediaNotificationInfo(String title, String artist, int state, Bitmap artwork, long position,
                                 long duration, float playbackRate) {
        this.title = title;
        this.artist = artist;
        this.state = state;
        this.artwork = artwork;
        this.position = position;
        this.duration = duration;
        this.playbackRate = playbackRate;
    }
}
