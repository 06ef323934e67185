/*
 * Closes the held dialog layer when its view is clicked, passing true to dismiss.
 */
package unnamed;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public DialogDismissClickListener(per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss(true);
    }
}
