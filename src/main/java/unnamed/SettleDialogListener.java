/*
 * Dismiss listener that calls onSetupComplete on the DownloadSettleActivity in onPreDismiss, when
 * dismissal begins; onPostDismiss does nothing.
 */
package unnamed;

import browser.ui.activities.settle.DownloadSettleActivity;

public final class SettleDialogListener implements per.goweii.anylayer.Layer.OnDismissListener {

    public final DownloadSettleActivity activity;

    public SettleDialogListener(final DownloadSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreDismiss(per.goweii.anylayer.Layer layer) {
        activity.onSetupComplete();
    }

    @Override
    public final void onPostDismiss(per.goweii.anylayer.Layer layer) {

    }
}
