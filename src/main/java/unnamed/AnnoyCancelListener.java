package unnamed;

import android.content.DialogInterface;

/**
 * Closes the anti-annoyance dialog.
 */
public final class AnnoyCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
