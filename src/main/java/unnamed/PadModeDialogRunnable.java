/*
 * Shows the pad-mode prompt on the home activity with localized title, message, open and cancel
 * labels. Open posts a pad-mode event through PadModeOkListener, and cancel records the choice
 * through PadModeCancelListener.
 */
package unnamed;

import browser.ui.activities.HomeActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulemain.R;

public final class PadModeDialogRunnable implements Runnable {
    public final HomeActivity activity;

    public PadModeDialogRunnable(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity homeActivity = this.activity;
        MessageDialog.show(homeActivity, homeActivity.getString(R.string.tip)
                , homeActivity.getString(R.string.pad_msg)
                , homeActivity.getString(R.string.open)
                , homeActivity.getString(R.string.cancel)).setOnOkButtonClickListener(new PadModeOkListener())
                .setOnCancelButtonClickListener(new PadModeCancelListener());
    }
}
