/*
 * Dismisses the PdfPrintDialog when back is pressed while it is shown, and reports any key as
 * handled only while the dialog is still visible.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {

    public final PdfPrintDialog target;

    public BackKeyListener(PdfPrintDialog target) {
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        PdfPrintDialog _this = this.target;

        if (keyCode == KeyEvent.KEYCODE_BACK && _this.visible) {
            _this.dismiss();
        }

        // Read after dismiss(), so the event is consumed only if the dialog is still visible;
        // other keys are swallowed too while it is visible.
        return _this.visible;
    }
}
