package unnamed;

public final class ReloadRunnable implements Runnable {
    public final BookmarkLayer layer;

    public ReloadRunnable(final BookmarkLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        // After a local bookmark was added: the page shown is loaded again from local data.
        layer.reloadCurrentPage();
    }
}
