package browser.ui.activities;

import android.content.DialogInterface;

/**
 * Closes the error dialog that shows a link no app could open.
 */
class OpenAppFallbackListener implements DialogInterface.OnClickListener {

    final OpenAppClickListener listener;

    OpenAppFallbackListener(final OpenAppClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
