/*
 * DialogFragment whose onCreateDialog returns a preset dialog if one is set, or else an empty
 * AlertDialog built once from the fragment's context; cancel events go to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AlertDialogFragment2 extends androidx.fragment.app.DialogFragment {

    public Dialog dialog;
    public AlertDialog alertDialog;
    @Nullable
    public DialogInterface.OnCancelListener cancelListener;

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The preset dialog wins; otherwise the AlertDialog is created on the first call and
        // reused after that, and setShowsDialog(false) runs only on this path.
        if (this.dialog == null) {
            this.setShowsDialog(false);
            if (this.alertDialog == null) {
                Context context = this.getContext();
                Preconditions4.checkNotNull(context);
                this.alertDialog = new AlertDialog.Builder(context).create();
            }

            return this.alertDialog;
        } else {
            return this.dialog;
        }
    }
}
