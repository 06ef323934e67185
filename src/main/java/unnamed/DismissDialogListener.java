package unnamed;

import android.content.DialogInterface;

/**
 * Closes the dialog for any button; the which value is not read.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
