/*
 * Runs off the UI thread and reloads the playlist from the activity's default path once the saved
 * import source has been cleared.
 */
package browser.VipPlace;

class ReloadPlaylistRunnable implements Runnable {
        final ImportClickListener clickListener;

        ReloadPlaylistRunnable(final ImportClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void run() {
            clickListener.activity.loadPlaylist(clickListener.activity.defaultPlaylistUrl);
        }
    }
