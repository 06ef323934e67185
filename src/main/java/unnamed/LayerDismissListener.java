/*
 * When the link edit dialog starts closing, reloads the current folder and calls
 * uploadBookmarks(false) on the owner fragment. It reaches the fragment through the chain of outer
 * references, ShowLinkDialogRunnable back to BookmarkMenuClickListener.
 */
package unnamed;

public final class LayerDismissListener implements per.goweii.anylayer.Layer.OnDismissListener {
    public LayerDismissListener(final ShowLinkDialogRunnable $outer) {
        super();
        this.$outer = $outer;
    }

    public final ShowLinkDialogRunnable $outer;

    @Override
    public final void onPostDismiss(per.goweii.anylayer.Layer anyLayer) {
    }

    @Override
    public final void onPreDismiss(per.goweii.anylayer.Layer anyLayer) {
        ResolveTitleTask resolveTask = this.$outer.$outer;
        resolveTask.$outer.$outer.owner.reloadCurrentFolder();
        resolveTask.$outer.$outer.owner.uploadBookmarks(false);
    }
}
