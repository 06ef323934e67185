/*
 * Runs off the UI thread and loads the playlist from the dialog's text, which is read when run
 * starts rather than when confirmed.
 */
package browser.VipPlace;

class ImportPlaylistRunnable implements Runnable {
        final ImportConfirmListener confirmListener;

        ImportPlaylistRunnable(final ImportConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        @Override
        public void run() {
            confirmListener.clickListener.activity.loadPlaylist(confirmListener.text.getText().toString());
        }
    }
