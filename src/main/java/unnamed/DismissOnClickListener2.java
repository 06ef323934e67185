/*
 * Click listener that calls dismiss(true) on the given AnyLayer dialog each time its view is
 * clicked.
 */
package unnamed;

import android.view.View;

public final class DismissOnClickListener2 implements View.OnClickListener {
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public DismissOnClickListener2(per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss(true);
    }
}
