/*
 * Runnable that calls c(true) on the dialog passed to its constructor.
 */
package unnamed;

public final class DialogDismissTask implements Runnable {
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public DialogDismissTask(per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss(true);
    }
}
