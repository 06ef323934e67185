package unnamed;

import android.content.DialogInterface;

/**
 * Closes the anti-annoyance dialog; the ticks were stored as they were made.
 */
public final class AnnoyOkListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
