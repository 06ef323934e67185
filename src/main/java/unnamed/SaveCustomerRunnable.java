/*
 * A background task that has the owning TV play activity load a playlist from the text entered in
 * the dialog.
 */
package unnamed;

public final class SaveCustomerRunnable implements Runnable {
    public final SaveDialogClickListener dialogListener;

    public SaveCustomerRunnable(final SaveDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void run() {
        SaveDialogClickListener saveDialogClickListener =
                this.dialogListener;
        // The text is read when the thread runs, not when the dialog was confirmed.
        saveDialogClickListener.owner.activity.loadPlaylist(saveDialogClickListener.text.getText().toString());
    }
}
