package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener bound to one dialog layer, which is fixed at construction; as a dialog button
 * listener it closes the dialog for any button and does nothing else.
 */
public final class DismissClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public DismissClickListener() {
        this.dialog = null;
    }

    public DismissClickListener(per.goweii.anylayer.dialog.DialogLayer dialogLayer) {
        this.dialog = dialogLayer;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss(true);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
