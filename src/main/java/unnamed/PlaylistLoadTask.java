package unnamed;

import browser.VipPlace.TvPlayActivity;

/** Loads a TV playlist (an address or the list text itself) off the main thread. */
public final class PlaylistLoadTask implements Runnable {
    public final TvPlayActivity activity;
    public final String source;

    public PlaylistLoadTask(TvPlayActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        activity.loadPlaylist(source);
    }
}
