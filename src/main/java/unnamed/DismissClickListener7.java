/*
 * Click listener that closes its dialog layer whenever the view is clicked, calling dismiss with
 * true.
 */
package unnamed;

import android.view.View;

public final class DismissClickListener7 implements View.OnClickListener {
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public DismissClickListener7(final per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        final per.goweii.anylayer.dialog.DialogLayer dialog = this.dialog;
        dialog.dismiss(true);
    }
}
