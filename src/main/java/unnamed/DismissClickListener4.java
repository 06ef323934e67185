/*
 * Click listener that calls dismiss(true) on the DialogLayer passed to its constructor whenever
 * its view is clicked.
 */
package unnamed;

import android.view.View;

public final class DismissClickListener4 implements View.OnClickListener {
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public DismissClickListener4(per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss(true);
    }
}
