package unnamed;

import android.content.DialogInterface;

/**
 * Closes the traceless mode dialog.
 */
public final class NoTraceModeCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
