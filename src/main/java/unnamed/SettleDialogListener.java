package unnamed;

import browser.ui.activities.settle.DownloadSettleActivity;

/**
 * Only a(...) acts, by calling onSetupComplete on the activity. b(...) does nothing.
 */
public final class SettleDialogListener implements per.goweii.anylayer.c.l {

    public final DownloadSettleActivity activity;

    public SettleDialogListener(final DownloadSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(per.goweii.anylayer.c layer) {
        activity.onSetupComplete();
    }

    @Override
    public final void b(per.goweii.anylayer.c layer) {

    }
}
