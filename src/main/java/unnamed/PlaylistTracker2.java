/*
 * Declares the operations of a playlist tracker: loading and refreshing media playlists by URI,
 * reading snapshots and the master playlist, reporting live status, and registering callbacks. Two
 * IOException types carry the URI of a playlist that was reset or stuck.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public interface PlaylistTracker2 {

    public static final class PlaylistResetException extends IOException {
        public final Uri url;

        public PlaylistResetException(Uri uri) {
            this.url = uri;
        }
    }

    public static final class PlaylistStuckException extends IOException {
        public final Uri url;

        public PlaylistStuckException(Uri uri) {
            this.url = uri;
        }
    }

    public interface PlaylistEventListener {
        void onPlaylistChanged();

        boolean onPlaylistError(Uri uri, long time);
    }

    void addListener(PlaylistEventCallback callback);

    long getInitialStartTimeUs();

    MasterPlaylist getMasterPlaylist();

    MediaPlaylist getPlaylistSnapshot(Uri uri, boolean flag);

    boolean isLive();

    boolean isSnapshotValid(Uri uri);

    /**
     * Declared to throw IOException, the supertype of both nested exceptions.
     */
    void loadPlaylist(Uri uri) throws IOException;

    void removeListener(PlaylistEventCallback callback);

    void stopPlaylistRefresh(Uri uri);
}
