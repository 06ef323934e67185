/*
 * Handles the delete-all click of a saved input dialog by notifying the callback and then
 * dismissing the dialog.
 */
package unnamed;

import android.view.View;

public final class DismissClickListener11 implements View.OnClickListener {
    public final SavedInputDialog.SavedInputActionListener callback;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public DismissClickListener11(SavedInputDialog.SavedInputActionListener callback, per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The callback runs first, while the dialog is still showing.
        callback.onDeleteAll();
        dialog.dismiss(true);
    }
}
