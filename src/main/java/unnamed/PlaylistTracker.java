/*
 * Declares a playlist tracker: observers are added and removed, and the master playlist, overall
 * state, per-type variants and per-URI snapshots are read. Refreshes are started, and URIs can be
 * excluded for a time. StuckPlaylistException and ResetPlaylistException are IOExceptions that
 * carry the Uri they concern, and PlaylistListener reports changes and errors with a boolean
 * result.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public interface PlaylistTracker {

    public static final class StuckPlaylistException extends IOException {
        public final Uri url;

        public StuckPlaylistException(Uri url) {
            this.url = url;
        }
    }

    public static final class ResetPlaylistException extends IOException {
        public final Uri url;

        public ResetPlaylistException(Uri url) {
            this.url = url;
        }
    }

    public interface PlaylistListener {
        void onPlaylistChanged();

        boolean onPlaylistError(Uri uri, LoadErrorPolicy.ErrorInfo loadErrorInfo, boolean force);
    }


    void addListener(PlaylistObserver playlistEventListener);


    void removeListener(PlaylistObserver playlistEventListener);


    MasterPlaylist getMasterPlaylist();


    PlaylistState getPlaylistState();


    com.google.common.collect.o getVariantsForType(int trackType);


    PlaylistSnapshot getSnapshot(Uri uri);


    boolean isSnapshotValid(Uri uri);


    void startPlaylistRefresh(Uri uri);


    /**
     * The default body does nothing, so implementations need not override it.
     */
    default void resetPlaylist(Uri playlistUrl) {
    }


    void maybeThrowError(Uri uri) throws IOException;


    boolean excludeSnapshotUri(Uri uri, long exclusionDurationMs);


    MediaPlaylistSnapshot createSnapshot(Uri uri, boolean force);


    boolean isSnapshotExcluded(PlaylistSnapshot snapshot, long timeMs);


    boolean isLive();


    long getInitialStartTimeUs();


    boolean excludeMediaPlaylist(Uri uri, long timeMs);
}
