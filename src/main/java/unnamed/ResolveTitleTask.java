/*
 * Background step of the add-link flow. It fetches the page title for the typed link, then posts
 * ShowLinkDialogRunnable to the UI thread with the link and the title.
 */
package unnamed;

import android.app.Activity;

import com.kongzue.dialog.v3.TipDialog;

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
        // The title is fetched synchronously on the pool thread that runs this task, and the
        // fragment check happens only after the fetch completes.
        String title = CloudClient.getInstance().fetchPageTitle(this.link);
        // getActivity() returns null if the fragment has detached before the fetch finishes; the
        // result is dropped then.
        Activity activity = this.$outer.$outer.owner.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ShowLinkDialogRunnable(this, title));
    }
}
