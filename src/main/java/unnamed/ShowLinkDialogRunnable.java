/*
 * UI step of the add-link flow. It closes the loading dialog, opens the bookmark edit dialog
 * filled with the link and the fetched title, and attaches LayerDismissListener so that closing it
 * refreshes the list.
 */
package unnamed;

import android.app.Activity;

public final class ShowLinkDialogRunnable implements Runnable {
    public ShowLinkDialogRunnable(final ResolveTitleTask $outer, final String title) {
        super();
        this.$outer = $outer;
        this.title = title;
    }

    public final ResolveTitleTask $outer;
    public final String title;

    @Override
    public final void run() {
        this.$outer.loadingDialog.doDismiss();
        com.norvanex.moduleuser.ui.view.BookmarkEditDialog bq = new com.norvanex.moduleuser.ui.view.BookmarkEditDialog((Activity) this.$outer.$outer.$outer.owner.context,
                this.$outer.link, this.title, "0");
        bq.show();
        // The dismiss listener is added after show(), on the dialog's mBuild layer.
        bq.mBuild.addOnDismissListener(new LayerDismissListener(this));
    }
}
