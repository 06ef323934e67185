/*
 * Dialog button listener that dismisses the dialog whatever button index it receives.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissAnyButtonListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
