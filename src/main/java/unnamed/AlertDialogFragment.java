/*
 * Supplies the fragment's dialog: a preset dialog field is returned as is; otherwise a blank
 * AlertDialog is built once from the host activity and then reused. Cancellation is passed on to
 * an optional listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment {
    /**
     * When set before onCreateDialog runs, it is returned directly, and showsDialog is left
     * unchanged.
     */
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public AlertDialogFragment() {}

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog != null) {
            return dialog;
        }
        setShowsDialog(false);
        // Cached in alertDialog, so later calls return the same instance instead of building
        // another.
        if (alertDialog == null) {
            Activity context = getActivity();
            Preconditions4.checkNotNull(context);
            alertDialog = (new AlertDialog.Builder(context)).create();
        }
        return alertDialog;
    }

    public AlertDialogFragment(int i) {}
}
