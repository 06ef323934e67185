package unnamed;

public final class ReloadRunnable implements Runnable {

    public final HomeWebCallback callback;

    public ReloadRunnable(final HomeWebCallback callback) {
        this.callback = callback;
    }

    /**
     * Refreshes the fragment held by the callback, reloading its tab view if present.
     */
    @Override
    public final void run() {
        callback.fragment.refresh();
    }
}
