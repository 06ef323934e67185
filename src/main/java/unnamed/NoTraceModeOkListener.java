package unnamed;

import android.content.DialogInterface;

/**
 * Closes the traceless mode dialog; the ticks were stored as they were made.
 */
public final class NoTraceModeOkListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
