// Stand-in for GeckoView (the page engine, not rebuilt): MediaSession, the media playing in a page.
package org.mozilla.geckoview;

/** Controls of the media element a page plays; no media is played here, the state is kept. */
public class MediaSession {
    public static class Feature {
        public static final long NONE = 0;
        public static final long PLAY = 1;
        public static final long PAUSE = 2;
        public static final long STOP = 4;
        public static final long SEEK_TO = 8;
    }

    private final GeckoSession mSession;
    private boolean mActive;
    private boolean mPlaying;
    private double mPosition;

    MediaSession(final GeckoSession session) {
        mSession = session;
    }

    public boolean isActive() {
        return mActive;
    }

    void setActive(final boolean active) {
        mActive = active;
    }

    public void play() {
        if (!mPlaying) {
            mPlaying = true;
            final Delegate delegate = mSession.getMediaSessionDelegate();
            if (delegate != null) {
                delegate.onPlay(mSession, this);
            }
        }
    }

    public void pause() {
        if (mPlaying) {
            mPlaying = false;
            final Delegate delegate = mSession.getMediaSessionDelegate();
            if (delegate != null) {
                delegate.onPause(mSession, this);
            }
        }
    }

    public void stop() {
        mPlaying = false;
        final Delegate delegate = mSession.getMediaSessionDelegate();
        if (delegate != null) {
            delegate.onStop(mSession, this);
        }
    }

    public void seekTo(final double time, final boolean fast) {
        mPosition = time;
    }

    /** Title, artist, album and artwork of the media. */
    public static class Metadata {
        public final String title;
        public final String artist;
        public final String album;
        public final Image artwork;

        protected Metadata(final String title, final String artist, final String album, final Image artwork) {
            this.title = title;
            this.artist = artist;
            this.album = album;
            this.artwork = artwork;
        }
    }

    /** The media element's source and size. */
    public static class ElementMetadata {
        public final String source;
        public final double duration;
        public final long width;
        public final long height;
        public final int audioTrackCount;
        public final int videoTrackCount;

        public ElementMetadata(final String source, final double duration, final long width, final long height,
                               final int audioTrackCount, final int videoTrackCount) {
            this.source = source;
            this.duration = duration;
            this.width = width;
            this.height = height;
            this.audioTrackCount = audioTrackCount;
            this.videoTrackCount = videoTrackCount;
        }
    }

    /** Where playback is: duration, position and rate, in seconds. */
    public static class PositionState {
        public final double duration;
        public final double position;
        public final double playbackRate;

        protected PositionState(final double duration, final double position, final double playbackRate) {
            this.duration = duration;
            this.position = position;
            this.playbackRate = playbackRate;
        }
    }

    public interface Delegate {
        default void onActivated(final GeckoSession session, final MediaSession mediaSession) {
        }

        default void onDeactivated(final GeckoSession session, final MediaSession mediaSession) {
        }

        default void onMetadata(final GeckoSession session, final MediaSession mediaSession, final Metadata meta) {
        }

        default void onFeatures(final GeckoSession session, final MediaSession mediaSession, final long features) {
        }

        default void onPlay(final GeckoSession session, final MediaSession mediaSession) {
        }

        default void onPause(final GeckoSession session, final MediaSession mediaSession) {
        }

        default void onStop(final GeckoSession session, final MediaSession mediaSession) {
        }

        default void onPositionState(final GeckoSession session, final MediaSession mediaSession, final PositionState state) {
        }

        default void onFullscreen(final GeckoSession session, final MediaSession mediaSession, final boolean enabled,
                                  final ElementMetadata meta) {
        }
    }
}
