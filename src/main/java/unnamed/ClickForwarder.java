/*
 * Click listener that dismisses the given PDF print dialog when its view is clicked.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final PdfPrintDialog target;

    public ClickForwarder(final PdfPrintDialog target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        target.dismiss();
    }
}
