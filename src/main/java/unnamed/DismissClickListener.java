package unnamed;

import android.view.View;

/**
 * Click listener bound to one dialog layer, which is fixed at construction.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final per.goweii.anylayer.dialog.a dialog;

    public DismissClickListener(per.goweii.anylayer.dialog.a dialogLayer) {
        this.dialog = dialogLayer;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.c(true);
    }
}
