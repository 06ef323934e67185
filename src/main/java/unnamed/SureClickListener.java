package unnamed;

import android.view.View;

/**
 * OK button of the PDF print dialog: saves the chosen paper position, the colour mode value with
 * its spinner position, and closes the dialog.
 */
public final class SureClickListener implements View.OnClickListener {
    public final PdfPrintDialog dialog;

    public SureClickListener(PdfPrintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MmkvPrefs.putInt(dialog.selectedPaperIndex, "USERPREFERENCE_pdf_zhiv2");
        MmkvPrefs.putInt(dialog.orientationValues[dialog.selectedColorIndex], "USERPREFERENCE_pdf_color");
        MmkvPrefs.putInt(dialog.selectedColorIndex, "USERPREFERENCE_pdf_colorindex");
        dialog.dismiss();
    }
}
