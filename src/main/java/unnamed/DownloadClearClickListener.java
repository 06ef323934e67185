/*
 * Handles a click on a download cleanup menu item by branching on the mode fixed at construction.
 * It reaches the Downloadedv2Activity through the presenter's forwarder and marks the presenter
 * busy. Mode 0 then asks for confirmation before clearing all records, and mode 1 starts deleting
 * at once on a thread pool.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulemain.R;

public final class DownloadClearClickListener implements View.OnClickListener {
    public final DownloadMenuPresenter presenter;
    public final int mode;

    public DownloadClearClickListener(final DownloadMenuPresenter presenter, final int mode, final DownloadMenuPresenter.ItemView view) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void onClick(final View view) {
        DownloadMenuPresenter presenter = this.presenter;
        CallbackForwarder2 forwarder = presenter.forwarder;
        // With no forwarder attached, the click does nothing, not even setting the busy flag.
        if (forwarder != null) {
            // The forwarder's target must be a Downloadedv2Activity, or this cast throws
            // ClassCastException.
            Downloadedv2Activity activity = (Downloadedv2Activity) forwarder.target;
            int defaultFilter = Downloadedv2Activity.DEFAULT_FILTER;
            presenter.setBusy(true);
            int mode = this.mode;
            if (mode == 0) {
                MessageDialog.show(activity.context, activity.getString(R.string.warn),
                        activity.getString(R.string.download_cleanup_clear_all_records_confirm), activity.getString(R.string.sure),
                        activity.getString(R.string.cancel)).setOnOkButtonClickListener(new FrameProcessorFactory(activity));
            } else if (mode == 1) {
                DownloadDatabase2 dh = activity.dataHelper;
                // Deletion starts only for an active activity that has a data helper; otherwise
                // only the busy flag was set.
                if (activity.isActive() && dh != null) {
                    WaitDialog.show(activity.context, activity.getString(R.string.in_delete));
                    GeekThreadPools.executeWithGeekThreadPool(new DownloadCleanupTask(activity, dh));
                }
            }
        }
    }
}
