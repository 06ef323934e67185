package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the PDF print dialog's colour mode choice; SureClickListener saves it.
 */
public final class ColorSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PdfPrintDialog dialog;

    public ColorSelectionListener(PdfPrintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedColorIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
