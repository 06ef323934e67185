/*
 * Shows a wait dialog over the activity's hostActivity7 with the downyouhou string, then calls
 * TipDialog.dismiss with 2000.
 */
package unnamed;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;

public final class DownloadWaitRunnable implements Runnable {
    public final SupportJSActivity activity;

    public DownloadWaitRunnable(final SupportJSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SupportJSActivity activity = this.activity;
        String string = activity.getString(R.string.downyouhou);
        WaitDialog.show(activity.hostActivity7, string);
        TipDialog.dismiss(2000);
    }
}
