package unnamed;

import com.kongzue.dialog.v3.TipDialog;

/**
 * Fetches the page title on the thread pool, off the UI thread. The edit dialog is then posted
 * back to the activity's UI thread.
 */
public final class ResolveTitleTask implements Runnable {
    public ResolveTitleTask(final InputDialogConfirmListener $outer, final String link,
            final TipDialog loadingDialog) {
        super();
        this.$outer = $outer;
        this.link = link;
        this.loadingDialog = loadingDialog;
    }

    public final InputDialogConfirmListener $outer;
    public final TipDialog loadingDialog;
    public final String link;

    @Override
    public final void run() {
        String title = CloudClient.getInstance().fetchPageTitle(this.link);
        this.$outer.$outer.owner.getActivity().runOnUiThread(new ShowLinkDialogRunnable(this, title));
    }
}
