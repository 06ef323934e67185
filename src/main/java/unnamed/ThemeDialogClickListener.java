package unnamed;

import android.content.DialogInterface;

/**
 * Confirm button of the "theme changed" dialog: it only closes the dialog.
 */
public final class ThemeDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
