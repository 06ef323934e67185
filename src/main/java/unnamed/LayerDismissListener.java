package unnamed;

/**
 * b does nothing. Only a refreshes: it reloads the current folder, then uploads bookmarks with
 * false.
 */
public final class LayerDismissListener implements per.goweii.anylayer.c.l {
    public LayerDismissListener(final ShowLinkDialogRunnable $outer) {
        super();
        this.$outer = $outer;
    }

    public final ShowLinkDialogRunnable $outer;

    @Override
    public final void b(per.goweii.anylayer.c anyLayer) {
    }

    @Override
    public final void a(per.goweii.anylayer.c anyLayer) {
        ResolveTitleTask resolveTask = this.$outer.$outer;
        resolveTask.$outer.$outer.owner.reloadCurrentFolder();
        resolveTask.$outer.$outer.owner.uploadBookmarks(false);
    }
}
