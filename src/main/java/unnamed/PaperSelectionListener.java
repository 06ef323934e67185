package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the PDF print dialog's paper size choice; SureClickListener saves it.
 */
public final class PaperSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PdfPrintDialog dialog;

    public PaperSelectionListener(PdfPrintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedPaperIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
